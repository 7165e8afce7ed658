/*
 * Drives the plugin's singleton through initialize, load and show calls on a Robolectric-launched
 * game activity. Results are read from three places: the messages recorded in
 * UnityPlayer.sentMessages, the Robolectric log, and the banner container appended to the
 * activity's content view. Ad callbacks only run when the main looper is idled, so tests call
 * idle() between a load or show and the checks on its outcome. assertMessages consumes the
 * recorded messages, so each later check sees only messages sent after it.
 */
package com.calvolia.plugins.huawei.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brabedex.android.UnityGameActivity;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.reward.RewardAdListener;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * HuaweiAds as the game's scripts call it, on a launched UnityGameActivity, read through the Unity
 * messages it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiAdsTest {

    /**
     * The activity's android.R.id.content view; initialize appends the banner container as its
     * last child, and container() relies on that position.
     */
    private ViewGroup content;
    private HuaweiAds ads;

    @Before
    public void setUp() throws Exception {
        content = Robolectric.buildActivity(UnityGameActivity.class).setup().get()
                .findViewById(android.R.id.content);
        // Clearing the static mInstance field by reflection makes getInstance build a new
        // singleton, so loaded ads and ids cannot carry over from an earlier test.
        Field instance = HuaweiAds.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ads = HuaweiAds.getInstance();
        // Launching the activity may already have sent messages or written logs, so both are
        // cleared before the test body runs.
        UnityPlayer.sentMessages.clear();
        ShadowLog.clear();
    }

    /**
     * Compares the whole ordered list, not a subset, and then clears it.
     */
    private static void assertMessages(String... expected) {
        assertEquals(Arrays.asList(expected), UnityPlayer.sentMessages);
        UnityPlayer.sentMessages.clear();
    }

    /**
     * Runs the queued main-looper tasks, which is where the load and close callbacks are delivered
     * in these tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches whole log messages exactly, so a substring of a logged line does not count.
     */
    private static boolean logged(String line) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals(line));
    }

    /**
     * Only valid after initialize has added the container.
     */
    private RelativeLayout container() {
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void initializeAddsTheBannerContainerAndConsentSetsTheNonPersonalizedFlag() {
        ads.initialize("i", "r", "b");
        // The content view has two children: the activity's own content plus the new, still empty
        // banner container.
        assertEquals(2, content.getChildCount());
        assertEquals(0, container().getChildCount());

        // Consent false maps to a non-personalized flag of 1 in the global request options, and
        // consent true maps to 0.
        ads.setConsent(false);
        assertEquals(Integer.valueOf(1), HwAds.getRequestOptions().getNonPersonalizedAd());
        ads.setConsent(true);
        assertEquals(Integer.valueOf(0), HwAds.getRequestOptions().getNonPersonalizedAd());
    }

    @Test
    public void withoutIdsLoadsFailAndTestModeLoadsTheTestIds() {
        // Null and empty ids both count as missing, so each load reports its failure message at
        // once, without an idle.
        ads.initialize(null, "", null);
        ads.loadBanner();
        ads.loadInterstitial();
        ads.loadRewardedVideo();
        assertMessages("HuaweiAdsComponent.OnBannerFailed()", "HuaweiAdsComponent.OnInterstitialFailed()",
                "HuaweiAdsComponent.OnVideoFailed()");

        // With test mode on, the same loads go ahead with built-in test ids, which show up only in
        // the load lines logged by the ad stubs.
        ads.setTestMode(true);
        ads.loadBanner();
        ads.loadInterstitial();
        ads.loadRewardedVideo();
        assertTrue(logged("BannerView loadAd testw6vs28auh3"));
        assertTrue(logged("InterstitialAd loadAd teste9ih9j0rc3"));
        assertTrue(logged("RewardAd loadAd testx9dtjwj8hp"));
    }

    @Test
    public void bannerIsShownInTheContainerOnceLoadedAndReplacedOrHidden() {
        ads.initialize("i", "r", "banner-id");
        ads.showBanner();
        assertMessages("HuaweiAdsComponent.OnBannerFailed()");

        ads.loadBanner();
        // The load is asynchronous: until the looper idles the banner is not loaded, and show
        // still fails.
        assertFalse(ads.isBannerLoaded());
        ads.showBanner();
        assertMessages("HuaweiAdsComponent.OnBannerFailed()");
        idle();
        assertTrue(ads.isBannerLoaded());
        assertFalse(ads.isBannerShown());
        assertMessages("HuaweiAdsComponent.OnBannerLoadSucceeded()");

        // Each show sends OnBannerOpened, but the container keeps a single banner view.
        ads.showBanner();
        ads.showBanner();
        assertMessages("HuaweiAdsComponent.OnBannerOpened()", "HuaweiAdsComponent.OnBannerOpened()");
        assertTrue(ads.isBannerShown());
        assertEquals(1, container().getChildCount());
        View first = container().getChildAt(0);

        // Reloading and showing again replaces the old view: the container still holds one child,
        // but a different one, and the old view is detached.
        ads.loadBanner();
        idle();
        ads.showBanner();
        assertEquals(1, container().getChildCount());
        assertNotSame(first, container().getChildAt(0));
        assertNull(first.getParent());

        // Hiding empties the container once the looper idles, and it resets both the shown and the
        // loaded state.
        ads.hideBanner();
        idle();
        assertEquals(0, container().getChildCount());
        assertFalse(ads.isBannerShown());
        assertFalse(ads.isBannerLoaded());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        ads.initialize("interstitial-id", "r", "b");
        ads.showInterstitial();
        assertMessages("HuaweiAdsComponent.OnInterstitialFailed()");

        ads.loadInterstitial();
        // Loading and loaded are separate flags: right after the call the ad is loading but not
        // loaded, and after idle it is the reverse.
        assertTrue(ads.isInterstitialLoading());
        assertFalse(ads.isInterstitialLoaded());
        idle();
        assertFalse(ads.isInterstitialLoading());
        assertTrue(ads.isInterstitialLoaded());
        assertMessages("HuaweiAdsComponent.OnInterstitialLoadSucceeded()");

        // Shown becomes true at once; the close arrives on the next idle, which clears shown and
        // sends OnInterstitialClosed.
        ads.showInterstitial();
        assertTrue(ads.isInterstitialShown());
        assertMessages("HuaweiAdsComponent.OnInterstitialOpened()");
        idle();
        assertFalse(ads.isInterstitialShown());
        assertMessages("HuaweiAdsComponent.OnInterstitialClosed()");
    }

    @Test
    public void rewardedVideoIsRewardedAfterItClosesAndThenFreed() {
        ads.initialize("i", "rewarded-id", "b");
        ads.showRewardedVideo();
        assertMessages("HuaweiAdsComponent.OnVideoFailed()");

        ads.loadRewardedVideo();
        assertFalse(ads.isRewardedVideoLoaded());
        idle();
        assertTrue(ads.isRewardedVideoLoaded());
        ads.showRewardedVideo();
        assertTrue(ads.isRewardedVideoShown());
        idle();
        // The reward message comes after the close message, and afterwards the ad is released, so
        // neither loaded nor shown stays true.
        assertMessages("HuaweiAdsComponent.OnVideoLoadSucceeded()", "HuaweiAdsComponent.OnVideoOpened()",
                "HuaweiAdsComponent.OnVideoFinished()", "HuaweiAdsComponent.OnVideoClosed()",
                "HuaweiAdsComponent.OnVideoRewarded()");
        assertFalse(ads.isRewardedVideoLoaded());
        assertFalse(ads.isRewardedVideoShown());
    }

    @Test
    public void aRewardedVideoClosedBeforeItsRewardIsCancelled() throws Exception {
        ads.initialize("i", "rewarded-id", "b");
        ads.loadRewardedVideo();
        idle();
        // Reads the private ad and the listener stored in it by reflection, so that a close can be
        // fired without the stub's own sequence, which grants the reward first.
        Field ad = HuaweiAds.class.getDeclaredField("rewardedVideoAd");
        ad.setAccessible(true);
        Object rewardAd = ad.get(ads);
        Field listener = rewardAd.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        RewardAdListener rewardAdListener = (RewardAdListener) listener.get(rewardAd);
        UnityPlayer.sentMessages.clear();

        // A close with no reward before it sends Cancelled after Closed, and the rewardedVideoAd
        // field goes back to null.
        rewardAdListener.onRewardAdClosed();
        assertMessages("HuaweiAdsComponent.OnVideoClosed()", "HuaweiAdsComponent.OnVideoCancelled()");
        assertFalse(ads.isRewardedVideoLoaded());
        assertNull(ad.get(ads));
    }
}
