// Stand-in for the ad SDK's interstitial: loadAd answers "loaded" and show plays the ad through
// (opened, then closed). Listener calls come on the main looper after the call returns.
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adId;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        Log.i("HwAds", "InterstitialAd loadAd " + adId);
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("HwAds", "InterstitialAd show " + adId);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
