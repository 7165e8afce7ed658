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
import java.util.function.Consumer;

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

    /** Keeps the listener under its position id and answers "loaded", on the main looper. */
    private static <L> void load(Map<String, L> ads, String positionId, L listener, Consumer<L> loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ads.put(positionId, listener);
            loaded.accept(listener);
        });
    }

    /** Plays a loaded position through on its listener, on the main looper; else only logs. */
    private static <L> void show(Map<String, L> ads, String positionId, Consumer<L> playThrough) {
        new Handler(Looper.getMainLooper()).post(() -> {
            L loaded = ads.get(positionId);
            if (loaded == null) {
                LogUtils.i("SDKWrapper no ad loaded for " + positionId);
            } else {
                playThrough.accept(loaded);
            }
        });
    }

    public static void loadNativeAd(String positionId, boolean isInterstitial, int style, int width,
            int height, int left, int top, int right, int bottom, OnNativeAdListener listener) {
        record("loadNativeAd " + positionId);
        load(nativeAds, positionId, listener, OnNativeAdListener::onAdLoaded);
    }

    public static void showNativeAd(String positionId, OnNativeAdListener listener) {
        showNativeAd(positionId, false, listener);
    }

    public static void showNativeAd(String positionId, boolean closeable, OnNativeAdListener listener) {
        record("showNativeAd " + positionId);
        show(nativeAds, positionId, ad -> {
            ad.onAdShow();
            ad.onAdDissmiss();
        });
    }

    public static void hideNativeAd() {
        record("hideNativeAd");
    }

    public static void loadInterstitialAd(String positionId, OnInterstitialAdListener listener) {
        record("loadInterstitialAd " + positionId);
        load(interstitialAds, positionId, listener, OnInterstitialAdListener::onAdLoaded);
    }

    public static void showInterstitialAd() {
        record("showInterstitialAd");
    }

    public static void showInterstitialAd(String positionId) {
        record("showInterstitialAd " + positionId);
        show(interstitialAds, positionId, ad -> {
            ad.onAdShow();
            ad.onAdDissmiss();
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
        load(fullscreenAds, positionId, listener, OnFullScreenVideoAdListener::onFullScreenAdLoaded);
    }

    public static void showFullscreenAd() {
        record("showFullscreenAd");
    }

    public static void showFullscreenAd(String positionId) {
        record("showFullscreenAd " + positionId);
        show(fullscreenAds, positionId, ad -> {
            ad.onFullScreenAdShow();
            ad.onFullScreenAdClose();
        });
    }

    public static void loadRewardedAd(String positionId, OnRewardedVideoListener listener) {
        record("loadRewardedAd " + positionId);
        load(rewardedAds, positionId, listener, OnRewardedVideoListener::onRewardedVideoAdLoaded);
    }

    public static void showRewardedAd(String positionId) {
        record("showRewardedAd " + positionId);
        show(rewardedAds, positionId, ad -> {
            ad.onAdShow();
            ad.onVideoComplete();
            ad.onAdClose();
        });
    }

    public static boolean isRewardedVideoAdReady() {
        return !rewardedAds.isEmpty();
    }
}
