/*
 * Static entry points that load and show banner, splash, interstitial, full-screen, native and
 * rewarded ads through SDKWrapper, choosing position ids and fallbacks by channel platform.
 * CurrentChannelPlatform reads SDKWrapperConfig once and caches the answer, and many show methods
 * branch on it. InitGameAd should run first so ShowTip has a context and the 180 s full-screen
 * gate has a start time; LoadAd then preloads the main ad kinds. Load methods register listeners
 * that set static loaded or shown flags, which the matching Show and Hide methods read to decide
 * whether to show, reload or fall back to an interstitial. Rotation methods keep counters or
 * toggles in static fields, so successive calls show different ad kinds.
 */
package com.brabedex.android;

import android.content.Context;
import android.widget.Toast;

import com.changwansk.sdkwrapper.LogUtils;
import com.changwansk.sdkwrapper.SDKWrapper;
import com.changwansk.sdkwrapper.SDKWrapperConfig;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

// 游戏广告调用封装类

public class GameAdWrapper {

    /**
     * Written only inside CurrentChannelPlatform; read it through that method, because the field
     * stays null until the first call there.
     */
    private static ChannelPlatform currentChannelPlatform;
    public static Context context;
    /**
     * Milliseconds recorded by InitGameAd; if InitGameAd never ran it stays 0, so the 180 s check
     * in ShowEssFullScreenAd passes at once.
     */
    private static long startTime;
    /**
     * One-way latch: once ShowEssFullScreenAd sees 180 s have passed it sets this true and skips
     * the time check from then on.
     */
    private static boolean isCanShowEssFullScreenAd = false;
    //爱奇艺全屏广告自控
    private static String iQYInterstitialAdPos = "10010501";
    //自控全屏广告位
    public static String fullScreenAdPosIdSelf = "10009973";
    //自控激励广告位Id(精确轮播)
    public static String carouseSelfRewardedPosId = "10009975";
    /**
     * Rewarded-video position id that the rotation and toggle methods play through
     * ShowRewardVideoAsFullScreen in place of a full-screen ad.
     */
    public static String rewardAdPosIdAsFullScreen = "10010477";

    /**
     * Cached SDKWrapperConfig singleton; always read it through Config(), which fills it on first
     * use.
     */
    private static SDKWrapperConfig config;

    //原生插屏广告
    private static String NativeInterstitialAdPosId = "10010529";

    /**
     * Set true after the first platform lookup, so later changes to the config flags are not seen
     * by CurrentChannelPlatform.
     */
    private static boolean isGetConfig;

    /**
     * Lazily fetches the SDKWrapperConfig instance on first call and returns the cached reference
     * afterwards.
     */
    private static SDKWrapperConfig Config() {
        if (config == null) {
            config = SDKWrapperConfig.getInstance();
        }

        return config;
    }

    /**
     * Each enabled config flag overwrites the result, so the last true check wins in the order
     * Ess, VIVO, Quick, HuaWei, IQIYI; for example isUse233 and isUseVivo both true gives count 2,
     * platform VIVO and an error log line.
     */
    public static ChannelPlatform CurrentChannelPlatform() {
        if (!isGetConfig) {
            config = Config();
            int count = 0;
            if (config.isUse233()) {
                count++;
                currentChannelPlatform = ChannelPlatform.Ess;
            }
            if (config.isUseVivo()) {
                count++;
                currentChannelPlatform = ChannelPlatform.VIVO;
            }
            if (config.isUseQuick()) {
                count++;
                currentChannelPlatform = ChannelPlatform.Quick;
            }
            if (config.isUseHuawei()) {
                count++;
                currentChannelPlatform = ChannelPlatform.HuaWei;
            }
            if (config.isUseIqy()) {
                count++;
                currentChannelPlatform = ChannelPlatform.IQIYI;
            }

            isGetConfig = true;

            // With no flag set the platform is Other, which LoadRewardVideoAsFullScreen uses to
            // choose an interstitial fallback.
            if (count == 0) {
                currentChannelPlatform = ChannelPlatform.Other;
            } else {
                if (count > 1) {
                    LogUtils.i("Ad platform set error!");
                }
            }
        }

        return currentChannelPlatform;
    }

    /**
     * Picks a button label by weighted chance: 1–10 and 11–20 take 10% each, 21–55 and 56–90 take
     * 35% each, 91–93, 94–96 and 97–99 take 3% each, and 100 takes 1%.
     */
    private static String GetNativeText() {
        // Math.random() is in [0, 1), so the cast gives 0–99 and the +1 shifts it to 1–100; every
        // value lands in one of the branches below.
        int rand = (int) (Math.random() * 100) + 1;
        if (rand <= 10) {
            return "点击查看";
        } else if (rand <= 20) {
            return "查看详情";
        } else if (rand <= 55) {
            return "去看看";
        } else if (rand <= 90) {
            return "查看";
        } else if (rand <= 93) {
            return "不用了";
        } else if (rand <= 96) {
            return "跳过";
        } else if (rand <= 99) {
            return "领取";
        } else if (rand <= 100) {
            return "下一步";
        }

        return "点击查看";
    }


    /**
     * 初始化广告
     *
     * @param context 上下文对象
     */
    public static void InitGameAd(Context context) {
        // Stored in a public static field so ShowTip and other callers can reach it later; it
        // holds the reference passed in, so later toasts depend on that object.
        GameAdWrapper.context = context;
        // Start time for the 180 s window in ShowEssFullScreenAd; calling InitGameAd again
        // restarts that window.
        startTime = System.currentTimeMillis();
    }

    /**
     * 弹框提示
     *
     * @param tipStr 弹框信息
     */
    public static void ShowTip(String tipStr) {
        // Without InitGameAd the tip is only logged and no toast appears.
        if (context == null) {
            LogUtils.i("context为空,请初始化GameAdWapper!");
        } else {
            Toast.makeText(context, tipStr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载广告
     */
    public static void LoadAd() {
        // Preloads normal full-screen, the IQY full-screen position, normal rewarded and (on VIVO
        // only) native interstitial ads, then shows the banner at once.
        LogUtils.i("GameAdWrapper LoadAd");
        LoadNormalFullScreenAd();
        LoadIQYInterstitialAd();
        LoadNormalRewardedAd();
        LoadNativeInterstitialAd();
        ShowBannerAd();
    }

    //原生广告
    private static boolean isShowedNativeAd = false;
    /**
     * Set by the native listener's onAdLoaded and cleared by its failure callbacks; ShowNativeAd
     * uses it to choose between showing and reloading.
     */
    private static boolean isLoadedNativeAd = false;

    private static void LoadNativeAd() {
        LogUtils.i("GameAdWrapper LoadNativeAd!");
        // A new listener replaces the field on every load, and ShowNativeAd passes that newest
        // listener to showNativeAd.
        nativeAdListener = new SDKWrapper.OnNativeAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.i("NativeAd onAdLoaded");
                isLoadedNativeAd = true;
            }

            @Override
            public void onAdShow() {
                LogUtils.i("NativeAd onAdShow");
            }

            @Override
            public void onAdClicked() {
                LogUtils.i("NativeAd onAdClicked");
                isShowedNativeAd = true;
                // After a click or dismiss a fresh native ad is requested at once, so the next
                // ShowNativeAd can find one loaded.
                LoadNativeAd();
            }

            @Override
            public void onAdDissmiss() {
                LogUtils.i("NativeAd onAdDissmiss");
                isShowedNativeAd = true;
                LoadNativeAd();
            }

            @Override
            public void onAdFailed(String s, int i) {
                LogUtils.i("NativeAd onAdFailed" + s);
                isLoadedNativeAd = false;
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("NativeAd onError: " + s);
                isLoadedNativeAd = false;
            }
        };

        SDKWrapper.loadNativeAd(Config().getNativeAdId(), false, 6, 340, 350,
                0, 0, 0, 250, nativeAdListener);
    }

    private static SDKWrapper.OnNativeAdListener nativeAdListener;

    public static void ShowNativeAd() {
        LogUtils.i("GameAdWrapper ShowNativeAd");
        // Marked shown before the loaded check, so HideNativeAd will reload even when only the
        // interstitial fallback below appeared.
        isShowedNativeAd = true;
        if (!isLoadedNativeAd) {
            // Not loaded: starts a native load and shows an interstitial in its place for this
            // call.
            LoadNativeAd();
            ShowInterstitialAd();
            return;
        }

        SDKWrapper.showNativeAd(Config().getNativeAdId(), nativeAdListener);
    }

    public static void HideNativeAd() {
        LogUtils.i("GameAdWrapper HideNativeAd");
        SDKWrapper.hideNativeAd();
        // Reloads only when a show was attempted since the last hide, and clears the mark so
        // repeated hides do not start repeated loads.
        if (isShowedNativeAd) {
            LoadNativeAd();
            isShowedNativeAd = false;
        }
    }

    /**
     * 原生插屏广告(vivo)
     */
    private static boolean isLoadedNativeInterstitialAd = false;
    private static boolean isShowedNativeInterstitialAd = false;

    private static void LoadNativeInterstitialAd() {
        LogUtils.i("GameAdWrapper LoadNativeInterstitialAd");
        // On any other platform both the load and the listener are skipped, so
        // isLoadedNativeInterstitialAd stays false.
        if (CurrentChannelPlatform() != ChannelPlatform.VIVO) {
            LogUtils.i("非vivo平台");
            return;
        }


        listenerInterstitialAd = new SDKWrapper.OnNativeAdListener() {
            @Override
            public void onAdLoaded() {
                // Set by a successful load; the click and dismiss callbacks start the next load,
                // and the failure callbacks clear this flag.
                isLoadedNativeInterstitialAd = true;
                LogUtils.i("NativeAd onAdLoaded");
            }

            @Override
            public void onAdShow() {
                LogUtils.i("NativeInterstitialAd onAdShow");
            }

            @Override
            public void onAdClicked() {
                LogUtils.i("NativeInterstitialAd onAdClicked");
                isShowedNativeInterstitialAd = true;
                LoadNativeInterstitialAd();
            }

            @Override
            public void onAdDissmiss() {
                LogUtils.i("NativeInterstitialAd onAdDissmiss");
                isShowedNativeInterstitialAd = true;
                LoadNativeInterstitialAd();
            }

            @Override
            public void onAdFailed(String s, int i) {
                LogUtils.i("NativeInterstitialAd onAdFailed: " + s);
                isLoadedNativeInterstitialAd = false;
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("NativeInterstitialAd onError: " + s);
                isLoadedNativeInterstitialAd = false;
            }
        };

        // Loads the fixed native interstitial position id with its own listener, kept apart from
        // the plain native ad's listener and flags.
        SDKWrapper.loadNativeAd(NativeInterstitialAdPosId, true, 3,
                340, 350, 0, 150,
                0, 0, listenerInterstitialAd);
    }

    private static SDKWrapper.OnNativeAdListener listenerInterstitialAd;

    public static void ShowNativeInterstitialAd() {
        LogUtils.i("GameAdWrapper ShowNativeInterstitialAd");
        if (CurrentChannelPlatform() != ChannelPlatform.VIVO) {
            LogUtils.i("非vivo平台");
            return;
        }

        // Not loaded yet: requests one and shows the SDK's default interstitial meanwhile; the
        // inner platform check always holds here because of the return above.
        if (!isLoadedNativeInterstitialAd) {
            LoadNativeInterstitialAd();
            if (CurrentChannelPlatform() == ChannelPlatform.VIVO) {
                SDKWrapper.showInterstitialAd();
            }

            return;
        }

        // The show runs 400 ms later on the Timer's own thread, not on the caller's; each call
        // makes a new Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.i("showNativeInterstitialAd PosId: " + NativeInterstitialAdPosId);
                isShowedNativeInterstitialAd = true;
                SDKWrapper.showNativeAd(NativeInterstitialAdPosId, false, listenerInterstitialAd);
                // Cancelling inside run ends this Timer's thread after its single task.
                timer.cancel();
            }

        }, 400);
    }

    //隐藏原生插屏广告
    public static void HideNativeInterstitialAd() {
        LogUtils.i("GameAdWrapper HideNativeInterstitialAd");
        if (CurrentChannelPlatform() != ChannelPlatform.VIVO) {
            LogUtils.i("非vivo平台");
            return;
        }

        // The shared hideNativeAd call runs first; a reload follows only if the show path set the
        // shown mark, which is then cleared.
        SDKWrapper.hideNativeAd();
        if (isShowedNativeInterstitialAd) {
            isShowedNativeInterstitialAd = false;
            LoadNativeInterstitialAd();
        }
    }

    /**
     * 开屏广告
     */
    public static void ShowSplashAd() {
        LogUtils.i("GameAdWrapper ShowSplashAd");
        SDKWrapper.showSplashAd();
    }

    /**
     * banner广告
     */
    //显示banner广告
    public static void ShowBannerAd() {
        LogUtils.i("GameAdWrapper ShowBannerAd");
        SDKWrapper.showBannerAd();
    }

    //显示banner广告视图,已关闭时重新显示
    public static void ShowBannerAdView() {
        LogUtils.i("GameAdWrapper ShowBannerAdView");
        // Asks the SDK whether the banner was closed: a closed banner is shown again through
        // showBannerAd, otherwise the existing banner is displayed.
        boolean isClosed = SDKWrapper.isBannerClosed();
        if (isClosed) {
            SDKWrapper.showBannerAd();
        } else {
            SDKWrapper.displayBannerAd();
        }
    }

    //隐藏banner广告
    public static void HideBanner() {
        LogUtils.i("GameAdWrapper HideBanner");
        SDKWrapper.hideBannerAd();
    }

    /**
     * 插屏广告
     */
    // 加载插屏广告
    private static void LoadInterstitialAd() {
        LogUtils.i("GameAdWrapper LoadInterstitialAd ");
        // Loads the interstitial id from the config; every callback only logs, so no flag tracks
        // whether this ad is ready.
        SDKWrapper.loadInterstitialAd(Config().getInterstitialId(), new SDKWrapper.OnInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.i("LoadInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdShow() {
                LogUtils.i("LoadInterstitialAd onAdShow");
            }

            @Override
            public void onAdClicked() {
                LogUtils.i("LoadInterstitialAd onAdClicked");
            }

            @Override
            public void onAdDissmiss() {
                LogUtils.i("LoadInterstitialAd onAdDissmiss");
            }

            @Override
            public void onAdFailed(String s, int i) {
                LogUtils.i("LoadInterstitialAd onAdFailed:" + s);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("LoadInterstitialAd onError:" + s);
            }
        });
    }

    //加载爱奇艺全屏广告作为插屏广告
    private static void LoadIQYInterstitialAd() {
        // Reuses the generic full-screen loader, so a successful load here also sets the shared
        // isLoadFullScreenAd flag.
        LoadFullScreenAd(iQYInterstitialAdPos);
    }

    //显示爱奇艺插屏广告
    public static void ShowIQYInterstitialAd() {
        // Shows the fixed IQY position directly, with no loaded check and no logging.
        SDKWrapper.showFullscreenAd(iQYInterstitialAdPos);
    }

    // 显示插屏广告
    public static void ShowInterstitialAd() {
        LogUtils.i("GameAdWrapper ShowInterstitialAd ");
        // Uses the interstitial id from the config; ShowNativeAd, ShowEssFullScreenAd and the
        // rotations fall back to this method.
        SDKWrapper.showInterstitialAd(Config().getInterstitialId());
    }

    /**
     * 全屏广告
     */
    private static boolean isLoadFullScreenAd = false;
    /**
     * Set by show, click, complete, skip and close events across all full-screen positions.
     */
    private static boolean isShowFullscrennAd = false;

    /**
     * 加载全屏广告
     *
     * @param fullScreenAdPosId 广告唯一标识
     */
    private static void LoadFullScreenAd(String fullScreenAdPosId) {
        LogUtils.i("GameAdWrapper LoadFullScreenAd: " + fullScreenAdPosId);
        SDKWrapper.loadFullscreenAd(fullScreenAdPosId, new SDKWrapper.OnFullScreenVideoAdListener() {
            @Override
            public void onFullScreenAdLoaded() {
                LogUtils.i("loadFullscreenAd onFullScreenAdLoaded fullScreenAdId: " + fullScreenAdPosId);
                // Stays true after later shows; only the onError callback below sets it back to
                // false, and onFullScreenAdFailed leaves it as it is.
                isLoadFullScreenAd = true;
            }

            @Override
            public void onFullScreenAdShow() {
                LogUtils.i("loadFullscreenAd onFullScreenAdShow fullScreenAdId: " + fullScreenAdPosId);
            }

            @Override
            public void onFullScreenAdVideoBarClick() {
                LogUtils.i("loadFullscreenAd onFullScreenAdVideoBarClick fullScreenAdId: " + fullScreenAdPosId);
                isShowFullscrennAd = true;
            }

            @Override
            public void onFullScreenAdVideoComplete() {
                LogUtils.i("loadFullscreenAd onFullScreenAdVideoComplete fullScreenAdId: " + fullScreenAdPosId);
                isShowFullscrennAd = true;
            }

            @Override
            public void onFullScreenAdSkippedVideo() {
                LogUtils.i("loadFullscreenAd onFullScreenAdSkippedVideo fullScreenAdId: " + fullScreenAdPosId);
                isShowFullscrennAd = true;
            }

            @Override
            public void onFullScreenAdClose() {
                LogUtils.i("loadFullscreenAd onFullScreenAdClose fullScreenAdId: " + fullScreenAdPosId);
                isShowFullscrennAd = true;
            }

            @Override
            public void onFullScreenAdFailed() {
                LogUtils.i("loadFullscreenAd onFullScreenAdFailed fullScreenAdId: " + fullScreenAdPosId);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("loadFullscreenAd onError" + s + " fullScreenAdId: " + fullScreenAdPosId);
                isLoadFullScreenAd = false;
            }
        });
    }

    /**
     * 显示Vivo全屏广告
     */
    public static void ShowVivoFullScreenAd() {
        LogUtils.i("GameAdWrapper ShowMmyFullScreenAd");
        // When no full-screen ad is marked loaded, a load starts and an interstitial is shown
        // instead.
        if (!isLoadFullScreenAd){
            LoadFullScreenAd(Config().getFullscreenId());
            ShowInterstitialAd();
            return;
        }

        LogUtils.i("ShowMmyFullScreenAd" + Config().getFullscreenId());
        // Past the loaded check the config's full-screen id is shown with no new load, so
        // isLoadFullScreenAd keeps its value.
        isShowFullscrennAd = true;
        SDKWrapper.showFullscreenAd(Config().getFullscreenId());
    }

    /**
     * 加载普通全屏视频广告
     */
    private static void LoadNormalFullScreenAd() {
        LogUtils.i("GameAdWrapper LoadNormalFullScreenAd");
        // Uses the config's full-screen id, the same one ShowVivoFullScreenAd,
        // ShowNormalFullScreenAd and ShowEssFullScreenAd show.
        LoadFullScreenAd(Config().getFullscreenId());
    }

    // 加载自控全屏广告
    private static void LoadSelfFullScreenAd() {
        LogUtils.i("GameAdWrapper LoadSelfFullScreenAd");
        LoadFullScreenAd(fullScreenAdPosIdSelf);
    }

    /**
     * 放普通全屏广告
     */
    public static void ShowNormalFullScreenAd() {
        LogUtils.i("GameAdWrapper ShowNormalFullScreenAd");
        // Shows without checking isLoadFullScreenAd; readiness is left to the SDK.
        SDKWrapper.showFullscreenAd(Config().getFullscreenId());
    }

    //放自控全屏广告
    public static void ShowSelfFullScreenAd() {
        LogUtils.i("GameAdWrapper ShowSelfFullScreenAd");
        SDKWrapper.showFullscreenAd(fullScreenAdPosIdSelf);
    }

    /**
     * 显示233全屏广告,启动180s内改为显示插屏广告
     */
    public static void ShowEssFullScreenAd() {
        LogUtils.i("GameAdWrapper ShowEssFullScreenAd");
        // Example: InitGameAd at time T and a call at T+120000 ms gives 120000 < 180000, so an
        // interstitial shows; a call at T+200000 shows the full-screen ad and sets the latch.
        if (!isCanShowEssFullScreenAd) {
            LogUtils.i("启动时间: " + startTime + " 当前时间: " + System.currentTimeMillis());
            if (System.currentTimeMillis() - startTime < 180000) {
                ShowInterstitialAd();
                LogUtils.i("没有超过180s");
                return;
            }

            isCanShowEssFullScreenAd = true;
        }

        SDKWrapper.showFullscreenAd(Config().getFullscreenId());
    }

    /**
     * Declared without an initial value other than 0 and not read by any method in this class.
     */
    static long rFullscreent = 0;

    /**
     * Loads a rewarded position for use as a full-screen ad; on failure the interstitial fallback
     * runs only when the platform is Other, otherwise the failure is only logged.
     */
    public static void LoadRewardVideoAsFullScreen(final String rewardVideoPosId) {
        LogUtils.i("GameAdWrapper LoadRewardVideoAsFullScreen: " + rewardVideoPosId);
        SDKWrapper.loadRewardedAd(rewardVideoPosId, new SDKWrapper.OnRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.i("LoadRewardVideoAsFullScreen onRewardedVideoAdLoaded posId:" + rewardVideoPosId);
            }

            @Override
            public void onAdShow() {
                LogUtils.i("LoadRewardVideoAsFullScreen onAdShow posId:" + rewardVideoPosId);
            }

            @Override
            public void onAdVideoClick() {
                LogUtils.i("LoadRewardVideoAsFullScreen onAdVideoClick posId:" + rewardVideoPosId);
            }

            @Override
            public void onAdClose() {
                LogUtils.i("LoadRewardVideoAsFullScreen onAdClose posId:" + rewardVideoPosId);
            }

            @Override
            public void onVideoComplete() {
                LogUtils.i("LoadRewardVideoAsFullScreen onVideoComplete posId:" + rewardVideoPosId);
            }

            @Override
            public void onAdFailed() {
                LogUtils.i("LoadRewardVideoAsFullScreen onAdFailed posId:" + rewardVideoPosId);
            }

            @Override
            public void onVideoError() {
                LogUtils.i("LoadRewardVideoAsFullScreen onVideoError posId:" + rewardVideoPosId);
                if (CurrentChannelPlatform() == ChannelPlatform.Other) {
                    ShowInterstitialAd();
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("LoadRewardVideoAsFullScreen onError: " + s + " posId:" + rewardVideoPosId);
                if (CurrentChannelPlatform() == ChannelPlatform.Other) {
                    ShowInterstitialAd();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.i("LoadRewardVideoAsFullScreen onSkippedVideo posId:" + rewardVideoPosId);
            }

        });
    }

    /**
     * Unlike ShowRewardedAd it skips the VIVO readiness check and the toast.
     */
    private static void ShowRewardVideoAsFullScreen(String rewardVideoPosId) {
        LogUtils.i("GameAdWrapper ShowRewardVideoAsFullScreen:" + rewardVideoPosId);
        SDKWrapper.showRewardedAd(rewardVideoPosId);
    }

    public static void ShowRewardAsFullScreenQuick(String rewardVideoPosId) {
        LogUtils.i("GameAdWrapper ShowRewardAsFullScreenQuick:" + rewardVideoPosId);
        SDKWrapper.showRewardedAd(rewardVideoPosId);
    }

    /**
     * One counter shared by the fast and slow rotations; both read and advance it, so mixing the
     * two calls changes where each resumes.
     */
    static int fullScreenAdFlag = 0;
    // 233 视频广告和自控全屏精确轮播
    public static void ShowEssFastPaceCarouselAd() {
        LogUtils.i("GameAdWrapper showEssFastPaceCarouselAd");

        // Each call creates its own Timer and runs one rotation step 800 ms later on that Timer's
        // thread, not on the caller's thread; the step cancels the Timer so its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // On a platform other than Ess the step returns before touching the counter, so
                // the rotation position is left unchanged.
                if (CurrentChannelPlatform() != ChannelPlatform.Ess) {
                    return;
                }

                // Six-step cycle: 0 interstitial, 1 self full-screen, 2 interstitial, 3 rewarded
                // as full-screen, 4 splash, then 5 ShowEssFullScreenAd.
                switch (fullScreenAdFlag) {
                    case 0:
                        ShowInterstitialAd();
                        break;
                    case 1:
                        ShowSelfFullScreenAd();
                        break;
                    case 2:
                        ShowInterstitialAd();
                        break;
                    case 3:
                        ShowRewardVideoAsFullScreen(rewardAdPosIdAsFullScreen);
                        break;
                    case 4:
                        ShowSplashAd();
                        break;
                    default:
                        ShowEssFullScreenAd();
                        // Reset to -1 so the increment below brings the counter back to 0 for the
                        // next call.
                        fullScreenAdFlag = -1;
                        break;
                }
                fullScreenAdFlag++;
            }
        }, 800);
    }

    //233 视频广告和自控全屏慢速轮播
    public static void ShowEssSlowPaceCarouseAd() {
        LogUtils.i("GameAdWrapper ShowEssSlowPaceCarouseAd");

        // Same one-shot delayed Timer step as the fast rotation, with a shorter cycle over the
        // same counter.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (CurrentChannelPlatform() != ChannelPlatform.Ess) {
                    return;
                }
                // Three-step cycle: 0 self full-screen, 1 rewarded as full-screen, any other value
                // ShowEssFullScreenAd and reset; for example a counter left at 4 by the fast
                // rotation goes straight to ShowEssFullScreenAd.
                switch (fullScreenAdFlag) {
                    case 0:
                        ShowSelfFullScreenAd();
                        break;
                    case 1:
                        ShowRewardVideoAsFullScreen(rewardAdPosIdAsFullScreen);
                        break;
                    default:
                        ShowEssFullScreenAd();
                        fullScreenAdFlag = -1;
                        break;
                }

                fullScreenAdFlag++;
            }
        }, 800);
    }

    //通用显示全屏视频
    public static void showFullscreenAd() {
        LogUtils.i("GameAdWrapper showFullscreenAd");
        // On Ess the 180 s gate applies; other platforms call the SDK's no-argument full-screen
        // show.
        if (CurrentChannelPlatform() == ChannelPlatform.Ess) {
            ShowEssFullScreenAd();
        } else {
            SDKWrapper.showFullscreenAd();
        }
    }

    /**
     * 激励视频
     */
    //加载激励视频
    private static void LoadRewardedAd(final String rewardAdPosId) {
        LogUtils.i("GameAdWrapper LoadRewardedAd: " + rewardAdPosId);
        SDKWrapper.loadRewardedAd(rewardAdPosId, new SDKWrapper.OnRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.i("LoadRewardedAd onRewardedVideoAdLoaded id:" + rewardAdPosId);
            }

            @Override
            public void onAdShow() {
                LogUtils.i("LoadRewardedAd onAdShow id:" + rewardAdPosId);
            }

            @Override
            public void onAdVideoClick() {
                LogUtils.i("LoadRewardedAd onAdVideoClick id:" + rewardAdPosId);
            }

            @Override
            public void onAdClose() {
                LogUtils.i("LoadRewardedAd onAdClose id:" + rewardAdPosId);
            }

            @Override
            public void onVideoComplete() {
                LogUtils.i("LoadRewardedAd onVideoComplete id:" + rewardAdPosId);
                // Sends a message through UnityPlayer to the game object named RewardedController,
                // calling its SetRemoteParameters method; this runs only when a video completes,
                // not on skip or close.
                UnityPlayer.UnitySendMessage("RewardedController", "SetRemoteParameters", "");
            }

            @Override
            public void onAdFailed() {
                LogUtils.i("LoadRewardedAd onAdFailed id:" + rewardAdPosId);
            }

            @Override
            public void onVideoError() {
                LogUtils.i("LoadRewardedAd onVideoError id:" + rewardAdPosId);
                // Shows a toast, so ShowTip still needs InitGameAd to have set the context.
                ShowTip("广告正在加载中，请重试!");
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.i("LoadRewardedAd onSkippedVideo id:" + rewardAdPosId);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("LoadRewardedAd onError:" + s + " id:" + rewardAdPosId);
            }
        });
    }

    /**
     * 加载普通激励广告
     */
    private static void LoadNormalRewardedAd() {
        LogUtils.i("GameAdWrapper LoadNormalRewardedAd: " + Config().getRewardedId());
        LoadRewardedAd(Config().getRewardedId());
    }

    //加载精确轮播激励视频
    private static void LoadCarouseRewaredAd() {
        // Preloads both ids that ShowCarouseRewardedAd alternates between.
        LoadRewardedAd(Config().getRewardedId());
        LoadRewardedAd(carouseSelfRewardedPosId);
    }

    //显示激励视频
    private static void ShowRewardedAd(final String rewardAdPosId) {
        LogUtils.i("GameAdWrapper ShowRewardedAd: " + rewardAdPosId);
        // On VIVO a missing ad only adds a toast; the show call below still runs on every
        // platform.
        if (CurrentChannelPlatform() == ChannelPlatform.VIVO) {
            boolean isRewardedVideoAdReady = SDKWrapper.isRewardedVideoAdReady();
            if (!isRewardedVideoAdReady) {
                LogUtils.i("暂无广告");
                ShowTip("暂无广告!");
            }
        }

        SDKWrapper.showRewardedAd(rewardAdPosId);
    }

    /**
     * Starts true, so the first ShowCarouseRewardedAd plays the config's rewarded id and the
     * second plays carouseSelfRewardedPosId.
     */
    private static boolean isRewardPass233 = true;

    /**
     * 视频广告精确轮播
     */
    public static void ShowCarouseRewardedAd() {
        LogUtils.i("GameAdWrapper ShowCarouseRewardedAd");
        if (isRewardPass233) {
            ShowRewardedAd(Config().getRewardedId());
        } else {
            ShowRewardedAd(carouseSelfRewardedPosId);
        }

        // Flipped after each call whatever the show outcome, so the order alternates even when a
        // show fails.
        isRewardPass233 = !isRewardPass233;
    }

    //显示普通激励视频
    public static void ShowNormalRewardedAd() {
        LogUtils.i("GameAdWrapper ShowNormalRewardedAd");
        ShowRewardedAd(Config().getRewardedId());
    }

    /**
     * 通用全屏或者精确轮播adId方式
     */
    //通用全屏或者精确轮播
    private static boolean isShowFullScreenAdOrReward = false;

    /**
     * Starts from false: the first call shows the normal full-screen ad, the second the
     * rewarded-as-full-screen position, and so on.
     */
    public static void ShowFullScreenAdOrReward() {
        LogUtils.i("GameAdWrapper ShowFullScreenAdOrReward");
        if (isShowFullScreenAdOrReward) {
            ShowRewardVideoAsFullScreen(rewardAdPosIdAsFullScreen);
        } else {
            ShowNormalFullScreenAd();
        }

        isShowFullScreenAdOrReward = !isShowFullScreenAdOrReward;
    }

    /**
     * 233平台全屏或者精确轮播adId方式
     */
    private static long LunInterval = 10000; // 精确轮播时间间隔
    private static boolean canShowLunAd = false;    // 标志位 - 精确轮播是否执行
    /**
     * Starts true, so this toggle begins with the rewarded video, unlike ShowFullScreenAdOrReward,
     * which begins with full-screen.
     */
    private static boolean isShowEssFullScreenAdOrReward = true;

    //切换广告类型，并将标识位取反
    public static void ShowEssFullScreenAdOrReward() {
        LogUtils.i("GameAdWrapper ShowEssFullScreenAdOrReward");
        if (isShowEssFullScreenAdOrReward) {
            ShowRewardVideoAsFullScreen(rewardAdPosIdAsFullScreen);
        } else {
            // Goes through the 180 s gate, so within that window this turn shows an interstitial
            // instead, and the toggle still flips.
            ShowEssFullScreenAd();
        }

        isShowEssFullScreenAdOrReward = !isShowEssFullScreenAdOrReward;
    }
}
