// Stand-in for the ad SDK's rewarded video: loadAd answers "loaded"; show plays it through
// (opened, started, completed, rewarded, then closed); destroy frees it. Listener calls come on
// the main looper after the call returns.
package com.huawei.hms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.ads.AdParam;

public class RewardAd {

    private String adId;
    private RewardAdListener listener;
    private boolean loaded;

    public static RewardAd createRewardAdInstance(Context context) {
        return new RewardAd();
    }

    public void setRewardAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adId, AdParam adParam) {
        Log.i("HwAds", "RewardAd loadAd " + adId);
        this.adId = adId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                loaded = true;
                listener.onRewardAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("HwAds", "RewardAd show " + adId);
        final RewardAdListener playing = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            playing.onRewardAdOpened();
            playing.onRewardAdStarted();
            playing.onRewardAdCompleted();
            playing.onRewarded(new Reward());
            playing.onRewardAdClosed();
        });
    }

    public void destroy(Context context) {
        Log.i("HwAds", "RewardAd destroy " + adId);
        listener = null;
        loaded = false;
    }
}
