/*
 * Drives the shell's static entry points in Helper and GameAdWrapper under Robolectric and checks
 * what they record: SDKWrapper.calls, UnityPlayer.sentMessages, ShadowHelper.calls, toasts and log
 * lines. These recorders and the wrappers' flags are static, so setUp resets them, and individual
 * tests set further flags by reflection with setStatic. assertCalls clears the call list after
 * each check, so each assertion sees only the calls made since the previous one. Work posted to
 * the main looper shows up only after idle or idleFor, and awaitCalls polls for calls made from a
 * Timer thread.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.adc.iaraft.R;
import com.changwansk.sdkwrapper.SDKWrapper;
import com.changwansk.sdkwrapper.SDKWrapperConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** The game shell as Android and the game's scripts drive it; each test sets back the statics it needs. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    /**
     * A single shared config object whose flags outlive each test, which is why setUp sets all
     * five back.
     */
    private static final SDKWrapperConfig CONFIG = SDKWrapperConfig.getInstance();

    @Before
    public void setUp() throws Exception {
        // With all five flags false the channel resolves to ChannelPlatform.Other, the baseline
        // that most tests assume.
        channel(false, false, false, false, false);
        // With bannerClosed true, the first banner request records showBannerAd and later ones
        // record displayBannerAd, as the banner and SaleShop tests expect.
        setStatic(SDKWrapper.class, "bannerClosed", true);
        // Without this, a listener registered by an earlier test's load would still be found by
        // rewardedAds().get.
        rewardedAds().clear();
        SDKWrapper.calls.clear();
        UnityPlayer.sentMessages.clear();
        ShadowHelper.calls.clear();
        // Clearing the log makes logged count only this test's lines; the exact counts of 1 and 2
        // asserted later depend on it.
        ShadowLog.clear();
    }

    /**
     * Returns the wrapper's own private static map, not a copy, so clearing it or calling one of
     * its listeners acts on the shell's real state. The cast is unchecked, so element types are
     * not verified.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, SDKWrapper.OnRewardedVideoListener> rewardedAds() throws Exception {
        Field field = SDKWrapper.class.getDeclaredField("rewardedAds");
        field.setAccessible(true);
        return (Map<String, SDKWrapper.OnRewardedVideoListener>) field.get(null);
    }

    /**
     * Writes a private static by name; Field.set unwraps a boxed value for a primitive field, and
     * a misspelt name throws NoSuchFieldException and fails the test.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Sets the five flags in the order 233, Vivo, Quick, Huawei, Iqy and resolves anew. */
    private static void channel(boolean ess, boolean vivo, boolean quick, boolean huawei, boolean iqy)
            throws Exception {
        CONFIG.setUse233(ess);
        CONFIG.setUseVivo(vivo);
        CONFIG.setUseQuick(quick);
        CONFIG.setUseHuawei(huawei);
        CONFIG.setUseIqy(iqy);
        // Clearing isGetConfig makes the next CurrentChannelPlatform call resolve from the flags
        // again. Without it the earlier result stays, as setting Vivo alone after Ess shows.
        setStatic(GameAdWrapper.class, "isGetConfig", false);
    }

    /**
     * Runs the main-looper tasks that are already due; delayed tasks such as the splash removal
     * need idleFor to move the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts whatever activity the manifest names as launcher and takes it through setup (create,
     * start, resume), so the shell's start-up ad loads happen here.
     */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /**
     * Compares the whole recorded list in order, then empties it; called with no arguments, it
     * asserts that nothing was called.
     */
    private static void assertCalls(String... expected) {
        assertEquals(Arrays.asList(expected), SDKWrapper.calls);
        SDKWrapper.calls.clear();
    }

    /** Waits for a call that a Timer thread makes. */
    private static void awaitCalls(String... expected) throws InterruptedException {
        // Polls at most 300 times at 10 ms each, about 3 s, until enough calls have arrived.
        // assertCalls then still checks the exact list, so an extra or wrong call also fails.
        for (int i = 0; i < 300 && SDKWrapper.calls.size() < expected.length; i++) {
            Thread.sleep(10);
        }
        assertCalls(expected);
    }

    private static long logged(String line) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.equals(line)).count();
    }

    @Test
    public void launchShowsThePortraitSplashForThreeSecondsAndLoadsTheAds() throws Exception {
        UnityGameActivity activity = (UnityGameActivity) launch();
        // The launch loads the fullscreen, 10010501 and rewarded slots in that order, then shows
        // the banner.
        assertCalls("loadFullscreenAd fullscreen", "loadFullscreenAd 10010501", "loadRewardedAd rewarded",
                "showBannerAd");
        assertEquals(R.drawable.faker_android_v_splash,
                shadowOf(activity.imageView.getDrawable()).getCreatedFromResId());
        assertTrue(activity.imageView.getParent() instanceof UnityPlayer);

        // At 2900 ms the splash is still attached; after 100 ms more, 3000 ms in all, it is
        // detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(activity.imageView.getParent() instanceof UnityPlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(activity.imageView.getParent());
    }

    /**
     * The land qualifier gives a landscape configuration, which selects the horizontal splash.
     */
    @Test
    @Config(qualifiers = "land")
    public void launchInLandscapeShowsTheHorizontalSplashAndOnVivoLoadsTheNativeInterstitial()
            throws Exception {
        channel(false, true, false, false, false);
        UnityGameActivity activity = (UnityGameActivity) launch();
        assertEquals(R.drawable.faker_android_h_splash,
                shadowOf(activity.imageView.getDrawable()).getCreatedFromResId());
        // On VIVO the same loads run, with loadNativeAd 10010529 added before the banner.
        assertCalls("loadFullscreenAd fullscreen", "loadFullscreenAd 10010501", "loadRewardedAd rewarded",
                "loadNativeAd 10010529", "showBannerAd");
    }

    @Test
    public void channelResolvesOnceAndTheLastSetFlagWins() throws Exception {
        assertEquals(ChannelPlatform.Other, GameAdWrapper.CurrentChannelPlatform());

        channel(true, false, false, false, false);
        assertEquals(ChannelPlatform.Ess, GameAdWrapper.CurrentChannelPlatform());
        // Setting a flag directly, without channel clearing isGetConfig, leaves the cached Ess in
        // place.
        CONFIG.setUseVivo(true);
        assertEquals(ChannelPlatform.Ess, GameAdWrapper.CurrentChannelPlatform());
        assertEquals(0L, logged("Ad platform set error!"));

        channel(true, true, false, false, false);
        assertEquals(ChannelPlatform.VIVO, GameAdWrapper.CurrentChannelPlatform());
        channel(true, true, true, true, true);
        assertEquals(ChannelPlatform.IQIYI, GameAdWrapper.CurrentChannelPlatform());
        // Each resolution with more than one flag logs the error once. Ess plus VIVO gives VIVO
        // and all five give IQIYI: two resolutions, two lines.
        assertEquals(2L, logged("Ad platform set error!"));
    }

    @Test
    public void initKeepsTheContextLoadsTheTextsAndHandsTheContextToTheNativeLibrary() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Helper.init(context);
        assertEquals(context, GameAdWrapper.context);
        assertEquals("设置", Helper.getText("Settings"));
        // setApp may be recorded after init returns, so this waits up to 300 tries of 10 ms for
        // it.
        for (int i = 0; i < 300 && ShadowHelper.calls.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("setApp com.adc.iaraft"), ShadowHelper.calls);

        // With the Ess gate closed, ShowEssFullScreenAd falls back to the interstitial slot.
        setStatic(GameAdWrapper.class, "isCanShowEssFullScreenAd", false);
        GameAdWrapper.ShowEssFullScreenAd();
        assertCalls("showInterstitialAd interstitial");
    }

    @Test
    public void localizationFollowsTheRulesOfStringTxt() {
        Helper.init(RuntimeEnvironment.getApplication());
        // Keys match regardless of case: SETTINGS finds the same text as Settings.
        assertEquals("设置", Helper.getText("SETTINGS"));
        // A known word inside a longer phrase is replaced in place, and the rest of the phrase is
        // kept.
        assertEquals("Get 金币 now", Helper.getText("Get GOLD now"));
        assertEquals("等级 12", Helper.getText("Level 12"));
        assertEquals("Nothing Here", Helper.getText("Nothing Here"));

        assertTrue(Helper.isMatch("level 7", "level \\d+"));
        // isMatch requires the whole string to match, so trailing text makes it fail.
        assertFalse(Helper.isMatch("level 7 up", "level \\d+"));
        // Each match of the digit pattern in "3 of 10" fills the next placeholder: 3 goes into {0}
        // and 10 into {1}, while {2} gets no match and stays literal.
        assertEquals("3/10/{2}", Helper.getLanguageText("3 of 10", "", "{0}/{1}/{2}", "\\d+"));
    }

    @Test
    public void screenHooksShowAdsOnEveryFifthOpenAndTheBannerEachTime() throws Exception {
        // All three open counters start at 0, so the every-fifth counting below comes out exact.
        setStatic(Helper.class, "sharedScreenOpenCount", 0);
        setStatic(Helper.class, "wareHouseOpenCount", 0);
        setStatic(Helper.class, "saleShopOpenCount", 0);
        Helper.ShowSettingUI();
        assertCalls("showFullscreenAd 10010501");

        for (int i = 0; i < 5; i++) {
            // Five SaleShop opens: the first shows the banner and the next three display it; the
            // fifth adds a fullscreen before displaying the banner again.
            Helper.ShowSaleShopUI();
        }
        assertCalls("showBannerAd", "displayBannerAd", "displayBannerAd", "displayBannerAd",
                "showFullscreenAd fullscreen", "displayBannerAd");

        for (int i = 0; i < 5; i++) {
            Helper.ShowWareHouseUI();
        }
        // The banner is already up, so all five WareHouse opens display it, and the fifth also
        // shows the rewarded slot.
        assertCalls("displayBannerAd", "displayBannerAd", "displayBannerAd", "displayBannerAd",
                "showRewardedAd rewarded", "displayBannerAd");

        // One count for the three screens: two MoraleBoost and three Loot opens make the fifth.
        Helper.ShowMoraleBoostUI();
        Helper.ShowMoraleBoostUI();
        Helper.ShowLootUI();
        Helper.ShowLootUI();
        // Four opens on the shared count give no ad and no banner call.
        assertCalls();
        Helper.ShowLootUI();
        assertCalls("showFullscreenAd fullscreen");
        for (int i = 0; i < 5; i++) {
            // Five Other opens make exactly one fullscreen and no banner call.
            Helper.ShowOtherUI();
        }
        assertCalls("showFullscreenAd fullscreen");

        Helper.HideSettingUI();
        Helper.HideSaleShopUI();
        Helper.HideWareHouseUI();
        Helper.HideMoraleBoostUI();
        Helper.HideLootUI();
        Helper.HideOtherUI();
        assertCalls();
        // The hide hooks call nothing in the SDK; HideOtherUI's log line appears once.
        assertEquals(1L, logged("Helper HideOtherUI"));

        Helper.ShowRewardedAd();
        assertCalls("showRewardedAd rewarded");
    }

    @Test
    public void aCompletedRewardedVideoAndTheRewardCallBackSendTheRewardToUnity() throws Exception {
        launch();
        idle();
        Helper.ShowRewardedAd();
        // Nothing reaches Unity until the looper runs, so the reward arrives through a posted
        // task.
        assertTrue(UnityPlayer.sentMessages.isEmpty());
        idle();
        assertEquals(Arrays.asList("RewardedController.SetRemoteParameters()"), UnityPlayer.sentMessages);

        // RewardCallBack sends the same message again at once, without a looper turn.
        Helper.RewardCallBack();
        assertEquals(2, UnityPlayer.sentMessages.size());
        assertEquals("RewardedController.SetRemoteParameters()", UnityPlayer.sentMessages.get(1));

        Helper.test();
        assertEquals(Arrays.asList("onCompleted"), ShadowHelper.calls);
    }

    @Test
    public void nativeAdFallsBackToAnInterstitialUntilLoadedAndReloadsAfterAShow() throws Exception {
        setStatic(GameAdWrapper.class, "isLoadedNativeAd", false);
        setStatic(GameAdWrapper.class, "isShowedNativeAd", false);
        // Nothing has been shown yet, so hiding records only the hide and no reload.
        GameAdWrapper.HideNativeAd();
        assertCalls("hideNativeAd");

        GameAdWrapper.ShowNativeAd();
        // Showing before a load starts one and falls back to the interstitial.
        assertCalls("loadNativeAd native", "showInterstitialAd interstitial");
        idle();
        // The fallback still counts as a show, so the hide reloads.
        GameAdWrapper.HideNativeAd();
        assertCalls("hideNativeAd", "loadNativeAd native");
        idle();

        GameAdWrapper.ShowNativeAd();
        assertCalls("showNativeAd native");
        idle();
        // The show callback, logged after idle, reloads the native slot.
        assertEquals(1L, logged("NativeAd onAdShow"));
        assertCalls("loadNativeAd native");
    }

    @Test
    public void nativeInterstitialIsForVivoAndShowsLaterWhenLoaded() throws Exception {
        // Outside VIVO, show and hide record nothing.
        GameAdWrapper.ShowNativeInterstitialAd();
        GameAdWrapper.HideNativeInterstitialAd();
        assertCalls();

        channel(false, true, false, false, false);
        setStatic(GameAdWrapper.class, "isLoadedNativeInterstitialAd", false);
        setStatic(GameAdWrapper.class, "isShowedNativeInterstitialAd", false);
        GameAdWrapper.ShowNativeInterstitialAd();
        // Unloaded on VIVO: a load plus an interstitial with no slot name.
        assertCalls("loadNativeAd 10010529", "showInterstitialAd");
        GameAdWrapper.HideNativeInterstitialAd();
        // Unlike the plain native ad, hiding after this fallback records only the hide, with no
        // reload.
        assertCalls("hideNativeAd");
        idle();

        GameAdWrapper.ShowNativeInterstitialAd();
        // Once loaded, the show is not recorded at once; it arrives later, and awaitCalls waits
        // for it.
        assertCalls();
        awaitCalls("showNativeAd 10010529");
        GameAdWrapper.HideNativeInterstitialAd();
        // The hide after a real show reloads; the second hide finds nothing shown and only hides.
        assertCalls("hideNativeAd", "loadNativeAd 10010529");
        GameAdWrapper.HideNativeInterstitialAd();
        assertCalls("hideNativeAd");
    }

    @Test
    public void splashBannerAndInterstitialGoToTheSdk() {
        GameAdWrapper.ShowSplashAd();
        // A second ShowBannerAdView while the banner is up displays instead of showing. After
        // HideBanner it shows again, and ShowBannerAd records showBannerAd even with the banner
        // up.
        GameAdWrapper.ShowBannerAdView();
        GameAdWrapper.ShowBannerAdView();
        GameAdWrapper.HideBanner();
        GameAdWrapper.ShowBannerAdView();
        GameAdWrapper.ShowBannerAd();
        GameAdWrapper.ShowInterstitialAd();
        // ShowIQYInterstitialAd goes to the 10010501 fullscreen, not to the interstitial.
        GameAdWrapper.ShowIQYInterstitialAd();
        assertCalls("showSplashAd", "showBannerAd", "displayBannerAd", "hideBannerAd", "showBannerAd",
                "showBannerAd", "showInterstitialAd interstitial", "showFullscreenAd 10010501");
    }

    @Test
    public void fullScreenAdsAndTheEssGateOfOneHundredEightySeconds() throws Exception {
        GameAdWrapper.ShowNormalFullScreenAd();
        GameAdWrapper.ShowSelfFullScreenAd();
        GameAdWrapper.showFullscreenAd();
        // The normal, self and plain full-screen calls use the fullscreen slot, 10009973 and no
        // slot name, respectively.
        assertCalls("showFullscreenAd fullscreen", "showFullscreenAd 10009973", "showFullscreenAd");

        setStatic(GameAdWrapper.class, "isLoadFullScreenAd", false);
        // On the Other channel, an unloaded ShowVivoFullScreenAd loads and falls back to the
        // interstitial; after idle it shows the fullscreen.
        GameAdWrapper.ShowVivoFullScreenAd();
        assertCalls("loadFullscreenAd fullscreen", "showInterstitialAd interstitial");
        idle();
        GameAdWrapper.ShowVivoFullScreenAd();
        assertCalls("showFullscreenAd fullscreen");

        channel(true, false, false, false, false);
        setStatic(GameAdWrapper.class, "isCanShowEssFullScreenAd", false);
        GameAdWrapper.InitGameAd(RuntimeEnvironment.getApplication());
        GameAdWrapper.showFullscreenAd();
        assertCalls("showInterstitialAd interstitial");
        // With startTime backdated by 180001 ms, 180 s plus 1 ms, the gate is past its limit, so
        // the same call that gave an interstitial now gives the fullscreen.
        setStatic(GameAdWrapper.class, "startTime", System.currentTimeMillis() - 180001);
        GameAdWrapper.showFullscreenAd();
        assertCalls("showFullscreenAd fullscreen");
        // Once past, the gate stays open.
        GameAdWrapper.InitGameAd(RuntimeEnvironment.getApplication());
        GameAdWrapper.ShowEssFullScreenAd();
        assertCalls("showFullscreenAd fullscreen");
    }

    @Test
    public void rewardedAdsCarouselTipsAndRewardAsFullScreen() throws Exception {
        GameAdWrapper.InitGameAd(RuntimeEnvironment.getApplication());
        setStatic(GameAdWrapper.class, "isRewardPass233", true);
        // With isRewardPass233 true, three carousel calls record rewarded, 10009975, then
        // rewarded.
        GameAdWrapper.ShowCarouseRewardedAd();
        GameAdWrapper.ShowCarouseRewardedAd();
        GameAdWrapper.ShowCarouseRewardedAd();
        GameAdWrapper.ShowRewardAsFullScreenQuick("10010477");
        assertCalls("showRewardedAd rewarded", "showRewardedAd 10009975", "showRewardedAd rewarded",
                "showRewardedAd 10010477");

        channel(false, true, false, false, false);
        GameAdWrapper.ShowNormalRewardedAd();
        // On VIVO the normal rewarded call shows a toast and still asks the SDK.
        assertEquals("暂无广告!", ShadowToast.getTextOfLatestToast());
        assertCalls("showRewardedAd rewarded");

        GameAdWrapper.LoadRewardVideoAsFullScreen("10010477");
        idle();
        // A load error on that id records a reload of the same id.
        rewardedAds().get("10010477").onError(1, "no fill");
        assertCalls("loadRewardedAd 10010477");
        channel(false, false, false, false, false);
        // Back on Other, a video error on that id falls back to the interstitial.
        rewardedAds().get("10010477").onVideoError();
        assertCalls("showInterstitialAd interstitial");
    }

    @Test
    public void aRewardedVideoErrorShowsATip() throws Exception {
        GameAdWrapper.InitGameAd(RuntimeEnvironment.getApplication());
        GameAdWrapper.LoadAd();
        idle();
        // A video error on the rewarded slot shows the retry tip instead of an interstitial.
        rewardedAds().get("rewarded").onVideoError();
        assertEquals("广告正在加载中，请重试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationsAlternateAndTheEssCarouselsWalkTheirSlots() throws Exception {
        setStatic(GameAdWrapper.class, "isShowFullScreenAdOrReward", false);
        // Starting from false, the rotation gives the fullscreen, then rewarded 10010477.
        GameAdWrapper.ShowFullScreenAdOrReward();
        GameAdWrapper.ShowFullScreenAdOrReward();
        assertCalls("showFullscreenAd fullscreen", "showRewardedAd 10010477");

        GameAdWrapper.InitGameAd(RuntimeEnvironment.getApplication());
        setStatic(GameAdWrapper.class, "isCanShowEssFullScreenAd", false);
        setStatic(GameAdWrapper.class, "isShowEssFullScreenAdOrReward", true);
        // Starting from true, the Ess rotation gives rewarded first; while
        // isCanShowEssFullScreenAd is false, its other turn is an interstitial.
        GameAdWrapper.ShowEssFullScreenAdOrReward();
        GameAdWrapper.ShowEssFullScreenAdOrReward();
        assertCalls("showRewardedAd 10010477", "showInterstitialAd interstitial");

        GameAdWrapper.fullScreenAdFlag = 0;
        GameAdWrapper.ShowEssFastPaceCarouselAd();
        // One second gives any timed call time to arrive; none does outside Ess, and the flag
        // stays 0.
        Thread.sleep(1000);
        assertCalls();
        assertEquals(0, GameAdWrapper.fullScreenAdFlag);

        channel(true, false, false, false, false);
        setStatic(GameAdWrapper.class, "isCanShowEssFullScreenAd", true);
        String[] fast = {"showInterstitialAd interstitial", "showFullscreenAd 10009973",
                "showInterstitialAd interstitial", "showRewardedAd 10010477", "showSplashAd",
                "showFullscreenAd fullscreen"};
        // Each Ess fast step records nothing at once and one call later; six steps cycle through
        // the list and bring fullScreenAdFlag back to 0.
        for (String call : fast) {
            GameAdWrapper.ShowEssFastPaceCarouselAd();
            assertCalls();
            awaitCalls(call);
        }
        assertEquals(0, GameAdWrapper.fullScreenAdFlag);
        for (String call : new String[] {"showFullscreenAd 10009973", "showRewardedAd 10010477",
                "showFullscreenAd fullscreen"}) {
            // The slow carousel has three steps and likewise ends with the flag at 0.
            GameAdWrapper.ShowEssSlowPaceCarouseAd();
            awaitCalls(call);
        }
        assertEquals(0, GameAdWrapper.fullScreenAdFlag);
    }

    @Test
    public void aTipIsOnlyLoggedBeforeInitAndAToastAfter() {
        GameAdWrapper.context = null;
        // Without a context the tip is only logged, and no toast appears.
        GameAdWrapper.ShowTip("hello");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1L, logged("context为空,请初始化GameAdWapper!"));

        Helper.init(RuntimeEnvironment.getApplication());
        // init supplies the context, so the same tip now becomes a toast.
        GameAdWrapper.ShowTip("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
