// Stand-in for the ad SDK's banner and interstitial listener: each event does nothing unless
// overridden.
package com.huawei.hms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLeave() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
