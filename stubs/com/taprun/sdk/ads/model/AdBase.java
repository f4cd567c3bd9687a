// Stand-in for the Taprun ad SDK's ad description.
package com.taprun.sdk.ads.model;

public class AdBase {
    public String type;

    public AdBase(String type) {
        this.type = type;
    }
}
