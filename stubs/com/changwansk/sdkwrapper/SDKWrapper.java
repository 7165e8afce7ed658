// Stand-in for the ad SDK wrapper's static calls. No ads and no network: each call is logged and
// recorded in calls. A load answers "loaded" through its listener and keeps that listener under
// its position id; a show of a loaded position plays it through on that listener; a show of a
// position never loaded only logs. Listener calls come on the main looper after the call returns.
package com.changwansk.sdkwrapper;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKWrapper {

    public interface OnNativeAdListener {
        void onAdLoaded();
        void onAdShow();
        void onAdClicked();
        void onAdDissmiss();
        void onAdFailed(String message, int code);
        void onError(int code, String message);
    }

    public interface OnInterstitialAdListener {
        void onAdLoaded();
        void onAdShow();
        void onAdClicked();
        void onAdDissmiss();
        void onAdFailed(String message, int code);
        void onError(int code, String message);
    }

    public interface OnFullScreenVideoAdListener {
        void onFullScreenAdLoaded();
        void onFullScreenAdShow();
        void onFullScreenAdVideoBarClick();
        void onFullScreenAdVideoComplete();
        void onFullScreenAdSkippedVideo();
        void onFullScreenAdClose();
        void onFullScreenAdFailed();
        void onError(int code, String message);
    }

    public interface OnRewardedVideoListener {
        void onRewardedVideoAdLoaded();
        void onAdShow();
        void onAdVideoClick();
        void onAdClose();
        void onVideoComplete();
        void onAdFailed();
        void onVideoError();
        void onError(int code, String message);
        void onSkippedVideo();
    }

    /** Every call, in order, as "method" or "method positionId". */
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    private static final Map<String, OnNativeAdListener> nativeAds = new HashMap<>();
    private static final Map<String, OnInterstitialAdListener> interstitialAds = new HashMap<>();
    private static final Map<String, OnFullScreenVideoAdListener> fullscreenAds = new HashMap<>();
    private static final Map<String, OnRewardedVideoListener> rewardedAds = new HashMap<>();
    private static volatile boolean bannerClosed = true;

    private static void record(String call) {
        LogUtils.i("SDKWrapper " + call);
        calls.add(call);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void notLoaded(String positionId) {
        LogUtils.i("SDKWrapper no ad loaded for " + positionId);
    }

    public static void loadNativeAd(String positionId, boolean isInterstitial, int style, int width,
            int height, int left, int top, int right, int bottom, OnNativeAdListener listener) {
        record("loadNativeAd " + positionId);
        post(() -> {
            nativeAds.put(positionId, listener);
            listener.onAdLoaded();
        });
    }

    public static void showNativeAd(String positionId, OnNativeAdListener listener) {
        showNativeAd(positionId, false, listener);
    }

    public static void showNativeAd(String positionId, boolean closeable, OnNativeAdListener listener) {
        record("showNativeAd " + positionId);
        post(() -> {
            OnNativeAdListener loaded = nativeAds.get(positionId);
            if (loaded == null) {
                notLoaded(positionId);
                return;
            }
            loaded.onAdShow();
            loaded.onAdDissmiss();
        });
    }

    public static void hideNativeAd() {
        record("hideNativeAd");
    }

    public static void loadInterstitialAd(String positionId, OnInterstitialAdListener listener) {
        record("loadInterstitialAd " + positionId);
        post(() -> {
            interstitialAds.put(positionId, listener);
            listener.onAdLoaded();
        });
    }

    public static void showInterstitialAd() {
        record("showInterstitialAd");
    }

    public static void showInterstitialAd(String positionId) {
        record("showInterstitialAd " + positionId);
        post(() -> {
            OnInterstitialAdListener loaded = interstitialAds.get(positionId);
            if (loaded == null) {
                notLoaded(positionId);
                return;
            }
            loaded.onAdShow();
            loaded.onAdDissmiss();
        });
    }

    public static void showSplashAd() {
        record("showSplashAd");
    }

    public static void showBannerAd() {
        record("showBannerAd");
        bannerClosed = false;
    }

    public static void displayBannerAd() {
        record("displayBannerAd");
    }

    public static void hideBannerAd() {
        record("hideBannerAd");
        bannerClosed = true;
    }

    public static boolean isBannerClosed() {
        return bannerClosed;
    }

    public static void loadFullscreenAd(String positionId, OnFullScreenVideoAdListener listener) {
        record("loadFullscreenAd " + positionId);
        post(() -> {
            fullscreenAds.put(positionId, listener);
            listener.onFullScreenAdLoaded();
        });
    }

    public static void showFullscreenAd() {
        record("showFullscreenAd");
    }

    public static void showFullscreenAd(String positionId) {
        record("showFullscreenAd " + positionId);
        post(() -> {
            OnFullScreenVideoAdListener loaded = fullscreenAds.get(positionId);
            if (loaded == null) {
                notLoaded(positionId);
                return;
            }
            loaded.onFullScreenAdShow();
            loaded.onFullScreenAdClose();
        });
    }

    public static void loadRewardedAd(String positionId, OnRewardedVideoListener listener) {
        record("loadRewardedAd " + positionId);
        post(() -> {
            rewardedAds.put(positionId, listener);
            listener.onRewardedVideoAdLoaded();
        });
    }

    public static void showRewardedAd(String positionId) {
        record("showRewardedAd " + positionId);
        post(() -> {
            OnRewardedVideoListener loaded = rewardedAds.get(positionId);
            if (loaded == null) {
                notLoaded(positionId);
                return;
            }
            loaded.onAdShow();
            loaded.onVideoComplete();
            loaded.onAdClose();
        });
    }

    public static boolean isRewardedVideoAdReady() {
        return !rewardedAds.isEmpty();
    }
}
