// Stand-in for the Taprun ad SDK's ad event listener.
package com.taprun.sdk;

import com.taprun.sdk.ads.model.AdBase;

public interface AdListener {
    void onAdLoadSucceeded(AdBase adBase);

    void onAdNoFound(AdBase adBase);

    void onAdError(AdBase adBase, String message, Exception e);

    void onRewarded(AdBase adBase);

    void onAdClicked(AdBase adBase);

    void onAdClosed(AdBase adBase);
}
