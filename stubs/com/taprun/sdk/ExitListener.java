// Stand-in for the Taprun ad SDK's exit question listener.
package com.taprun.sdk;

public interface ExitListener {
    void onExit();

    void onNo();
}
