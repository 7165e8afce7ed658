/*
 * Connects a Unity game to the HMS Ads SDK for banner, interstitial and rewarded video ads. It
 * reports each outcome by sending a named message to the Unity GameObject "HuaweiAdsComponent".
 * Callers take the one shared instance and call initialize with the three ad unit IDs, which also
 * adds a full-screen banner container to the activity. They then call a load method, and once the
 * matching load-succeeded message arrives, the show method. Each load replaces the previous ad of
 * its kind and gives it a fresh listener, which turns SDK callbacks into Unity messages and resets
 * shown flags or destroys ads.
 */
package com.calvolia.plugins.huawei.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.RequestOptions;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdListener;
import com.unity3d.player.UnityPlayer;

public class HuaweiAds
{
	private static final String TAG = "HuaweiAds";
	/**
	 * Every UnitySendMessage call targets the GameObject with this name, so the Unity scene needs
	 * an object named exactly this to receive any callback.
	 */
	private static final String UNITY_GAME_OBJECT = "HuaweiAdsComponent";

	/**
	 * Method names invoked on that GameObject. Load failures pass the SDK error code as the string
	 * argument, and every other message passes an empty string.
	 */
	private static final String UNITY_ON_VIDEO_LOAD_FAILED = "OnVideoLoadFailed";
	private static final String UNITY_ON_VIDEO_LOAD_SUCCEEDED = "OnVideoLoadSucceeded";
	private static final String UNITY_ON_VIDEO_OPENED = "OnVideoOpened";
	private static final String UNITY_ON_VIDEO_FAILED = "OnVideoFailed";
	private static final String UNITY_ON_VIDEO_CLICKED = "OnVideoClicked";
	private static final String UNITY_ON_VIDEO_FINISHED = "OnVideoFinished";
	private static final String UNITY_ON_VIDEO_REWARDED = "OnVideoRewarded";
	private static final String UNITY_ON_VIDEO_CLOSED = "OnVideoClosed";
	private static final String UNITY_ON_VIDEO_CANCELLED = "OnVideoCancelled";

	private static final String UNITY_ON_BANNER_LOAD_FAILED = "OnBannerLoadFailed";
	private static final String UNITY_ON_BANNER_LOAD_SUCCEEDED = "OnBannerLoadSucceeded";
	private static final String UNITY_ON_BANNER_OPENED = "OnBannerOpened";
	private static final String UNITY_ON_BANNER_FAILED = "OnBannerFailed";
	private static final String UNITY_ON_BANNER_CLICKED = "OnBannerClicked";
	private static final String UNITY_ON_BANNER_CLOSED = "OnBannerClosed";

	private static final String UNITY_ON_INTERSTITIAL_LOAD_FAILED = "OnInterstitialLoadFailed";
	private static final String UNITY_ON_INTERSTITIAL_LOAD_SUCCEEDED = "OnInterstitialLoadSucceeded";
	private static final String UNITY_ON_INTERSTITIAL_OPENED = "OnInterstitialOpened";
	private static final String UNITY_ON_INTERSTITIAL_FAILED = "OnInterstitialFailed";
	private static final String UNITY_ON_INTERSTITIAL_CLICKED = "OnInterstitialClicked";
	private static final String UNITY_ON_INTERSTITIAL_CLOSED = "OnInterstitialClosed";

	/**
	 * Ad unit IDs that the load methods use in place of the configured IDs while testMode is true.
	 */
	private static final String TEST_ID_REWARDED_VIDEO = "testx9dtjwj8hp";
	private static final String TEST_ID_INTERSTITIAL = "teste9ih9j0rc3";
	private static final String TEST_ID_BANNER = "testw6vs28auh3";

	/**
	 * Created lazily by getInstance and then shared by every caller.
	 */
	private static HuaweiAds mInstance;

	private String rewardedVideoId;
	private String interstitialId;
	private String bannerId;

	private RewardAd rewardedVideoAd;
	private InterstitialAd interstitialAd;
	/**
	 * Created and added to the activity by initialize, and showBanner attaches banners to it, so
	 * showBanner depends on initialize having run first.
	 */
	private RelativeLayout bannerContainer;
	private BannerView bannerView;

	private boolean testMode;
	/**
	 * Set by the show methods right after show() and cleared by close or failure callbacks or by
	 * the next load. They record this class's own view of the ad, not the SDK's.
	 */
	private boolean rewardedVideoAdShown;
	private boolean interstitialAdShown;

	/**
	 * Synchronized so that concurrent first calls from different threads still create only one
	 * instance.
	 */
	public static synchronized HuaweiAds getInstance()
	{
		if(mInstance == null)
			mInstance = new HuaweiAds();

		return mInstance;
	}

	public void hideBanner()
	{
		Log.i(TAG, "hideBanner");
		// Only a banner that is already attached to a parent is removed here. A loaded banner that
		// was never shown is left in place.
		if(bannerView != null && bannerView.getParent() != null)
		{
			// The field is cleared below before the runnable runs on the UI thread, so the banner
			// is captured here to be removed and destroyed later.
			final BannerView oldBannerView = bannerView;
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					((ViewGroup) oldBannerView.getParent()).removeView(oldBannerView);
					oldBannerView.destroy();
				}
			});
			// Cleared at once, so isBannerLoaded and isBannerShown return false and loadBanner
			// does not destroy this banner a second time.
			bannerView = null;
		}
	}

	public void initialize(String interstitialId, String rewardedVideoId, String bannerId)
	{
		Log.i(TAG, "initialize");

		this.interstitialId = interstitialId;
		this.rewardedVideoId = rewardedVideoId;
		this.bannerId = bannerId;

		// The SDK is initialised before any ad object is created by the load methods.
		HwAds.init(UnityPlayer.currentActivity);

		this.bannerContainer = new RelativeLayout(UnityPlayer.currentActivity);
		// Bottom gravity with horizontal fill places each banner along the bottom edge of the
		// screen, stretched to its width.
		this.bannerContainer.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// addContentView layers the container over the existing content, and MATCH_PARENT
				// lets the gravity above reach the screen's bottom edge.
				UnityPlayer.currentActivity.addContentView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});
	}

	public boolean isBannerLoaded()
	{
		// Returns true for any existing banner with no load in progress, which includes a banner
		// whose load has finished with onAdFailed.
		return bannerView != null && !bannerView.isLoading();
	}

	public boolean isBannerShown()
	{
		// View.isShown is true only when the view and every ancestor are visible and attached to a
		// window.
		return bannerView != null && bannerView.getParent() != null && bannerView.isShown();
	}

	public boolean isInterstitialLoaded()
	{
		return interstitialAd != null && interstitialAd.isLoaded();
	}

	public boolean isInterstitialLoading()
	{
		return interstitialAd != null && interstitialAd.isLoading();
	}

	public boolean isInterstitialShown()
	{
		// Reflects the local flag kept by showInterstitial and InterstitialListener, not a query
		// to the SDK.
		return interstitialAdShown;
	}

	public boolean isRewardedVideoLoaded()
	{
		return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
	}

	public boolean isRewardedVideoShown()
	{
		return rewardedVideoAdShown;
	}

	public void loadBanner()
	{
		Log.i(TAG, "loadBanner");

		// In test mode the fixed test ID is used, so a missing ID matters only outside it. This
		// case is reported as OnBannerFailed with no error code, not as OnBannerLoadFailed.
		if(!testMode && (bannerId == null || bannerId.isEmpty()))
		{
			Log.e(TAG, "Banner ID not set");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_BANNER_FAILED, "");
			return;
		}

		// Any attached banner is removed and destroyed, and an unattached one destroyed, before a
		// new one takes its place.
		hideBanner();
		if(bannerView != null)
			bannerView.destroy();

		// The result arrives asynchronously through BannerListener, as OnBannerLoadSucceeded or as
		// OnBannerLoadFailed carrying the error code.
		bannerView = new BannerView(UnityPlayer.currentActivity);
		bannerView.setAdId(testMode ? TEST_ID_BANNER : bannerId);
		bannerView.setAdListener(new BannerListener());

		AdParam adParam = new AdParam.Builder().build();

		bannerView.loadAd(adParam);
	}

	public void loadInterstitial()
	{
		Log.i(TAG, "loadInterstitial");

		if(!testMode && (interstitialId == null || interstitialId.isEmpty()))
		{
			Log.e(TAG, "Interstitial ID not set");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_FAILED, "");
			return;
		}

		// The shown flag is reset so that isInterstitialShown reports false for the ad that
		// replaces this one.
		if(interstitialAd != null)
		{
			interstitialAdShown = false;
			interstitialAd = null;
		}

		interstitialAd = new InterstitialAd(UnityPlayer.currentActivity);
		interstitialAd.setAdId(testMode ? TEST_ID_INTERSTITIAL : interstitialId);
		interstitialAd.setAdListener(new InterstitialListener());

		AdParam adParam = new AdParam.Builder().build();

		interstitialAd.loadAd(adParam);
	}

	public void loadRewardedVideo()
	{
		Log.i(TAG, "loadRewardedVideo");

		if(!testMode && (rewardedVideoId == null || rewardedVideoId.isEmpty()))
		{
			Log.e(TAG, "Rewarded video ID not set");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_FAILED, "");
			return;
		}

		// Destroys any previous ad and clears the shown flag before a new ad is created.
		destroyRewardedVideo();

		// Each load gets a new listener, so wasRewarded starts out false for every ad.
		rewardedVideoAd = RewardAd.createRewardAdInstance(UnityPlayer.currentActivity);
		rewardedVideoAd.setRewardAdListener(new RewardedVideoListener());

		AdParam adParam = new AdParam.Builder().build();

		// Unlike banners and interstitials, the rewarded ad receives its ID in the loadAd call
		// itself.
		rewardedVideoAd.loadAd(testMode ? TEST_ID_REWARDED_VIDEO : rewardedVideoId, adParam);
	}

	public void setConsent(boolean consent)
	{
		Log.i(TAG, "setConsent");

		// Starts from the currently set global options, so only the non-personalised setting
		// changes for later ad requests.
		RequestOptions.Builder requestOptions = HwAds.getRequestOptions().toBuilder();
		// 0 allows personalized ads, 1 restricts to non-personalized ads
		requestOptions.setNonPersonalizedAd(consent ? 0 : 1);

		HwAds.setRequestOptions(requestOptions.build());
	}

	public void setTestMode(boolean testMode)
	{
		Log.i(TAG, "setTestMode");
		// Read only by the next load call. Ads that are already loaded keep the ID they were
		// created with.
		this.testMode = testMode;
	}

	public void showBanner()
	{
		Log.i(TAG, "showBanner");
		// The whole check runs on the UI thread because it changes the view hierarchy, and the
		// result message is also sent from there.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A banner whose load is still in progress counts as not ready and is reported as
				// OnBannerFailed.
				if(bannerView != null && !bannerView.isLoading())
				{
					// Adding a view that already has a parent throws on Android. So the banner is
					// added only when it has no parent, and is moved when it sits under some other
					// parent.
					if(bannerView.getParent() == null)
						bannerContainer.addView(bannerView);
					else if(bannerView.getParent() != bannerContainer)
					{
						((ViewGroup) bannerView.getParent()).removeView(bannerView);
						bannerContainer.addView(bannerView);
					}

					// Also sent when the banner was already in the container, so repeated calls
					// each produce OnBannerOpened.
					UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_BANNER_OPENED, "");
				}
				else
				{
					Log.e(TAG, "Banner not loaded");
					UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_BANNER_FAILED, "");
				}
			}
		});
	}

	public void showInterstitial()
	{
		Log.i(TAG, "showInterstitial");
		// OnInterstitialOpened is sent right after show() is called, not from the listener's
		// onAdOpened callback.
		if(interstitialAd != null && interstitialAd.isLoaded())
		{
			interstitialAd.show();
			interstitialAdShown = true;
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_OPENED, "");
		}
		else
		{
			Log.e(TAG, "Interstitial ad not loaded");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_FAILED, "");
		}
	}

	public void showRewardedVideo()
	{
		Log.i(TAG, "showRewardedVideo");
		// As with interstitials, OnVideoOpened is sent right after show() rather than from
		// onRewardAdOpened.
		if(rewardedVideoAd != null && rewardedVideoAd.isLoaded())
		{
			rewardedVideoAd.show();
			rewardedVideoAdShown = true;
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_OPENED, "");
		}
		else
		{
			Log.e(TAG, "Rewarded video not loaded");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_FAILED, "");
		}
	}

	/**
	 * With no current ad, this only clears the shown flag.
	 */
	private void destroyRewardedVideo()
	{
		if(rewardedVideoAd != null)
		{
			rewardedVideoAd.destroy(UnityPlayer.currentActivity);
			rewardedVideoAd = null;
		}

		rewardedVideoAdShown = false;
	}

	/**
	 * Forwards banner callbacks to Unity. Impression, leave and opened events are only logged.
	 */
	private class BannerListener extends AdListener
	{
		@Override
		public void onAdClicked()
		{
			Log.i(TAG, "BannerListener::onAdClicked");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_BANNER_CLICKED, "");
		}

		@Override
		public void onAdClosed()
		{
			Log.i(TAG, "BannerListener::onAdClosed");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_BANNER_CLOSED, "");
			// A closed banner is removed and destroyed, so a new loadBanner is needed before it
			// can be shown again.
			hideBanner();
		}

		@Override
		public void onAdFailed(int i)
		{
			Log.i(TAG, "BannerListener::onAdFailed errorCode: " + i);
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_BANNER_LOAD_FAILED, String.valueOf(i));
		}

		@Override
		public void onAdImpression()
		{
			Log.i(TAG, "BannerListener::onAdImpression");
		}

		@Override
		public void onAdLeave()
		{
			Log.i(TAG, "BannerListener::onAdLeave");
		}

		@Override
		public void onAdLoaded()
		{
			Log.i(TAG, "BannerListener::onAdLoaded");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_BANNER_LOAD_SUCCEEDED, "");
		}

		@Override
		public void onAdOpened()
		{
			Log.i(TAG, "BannerListener::onAdOpened");
		}
	}

	private class RewardedVideoListener implements RewardAdListener
	{
		/**
		 * Set by onRewarded and read when the ad closes, to choose between OnVideoRewarded and
		 * OnVideoCancelled.
		 */
		private boolean wasRewarded;

		@Override
		public void onRewardAdClosed()
		{
			Log.i(TAG, "RewardedVideoListener::onRewardAdClosed");
			// If onRewarded came before the close, Unity receives OnVideoClosed and then
			// OnVideoRewarded. If the user closed the ad early, it receives OnVideoClosed and then
			// OnVideoCancelled.
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_CLOSED, "");

			if(wasRewarded)
				UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_REWARDED, "");
			else
				UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_CANCELLED, "");

			// After closing, the ad is destroyed, so isRewardedVideoLoaded returns false until
			// loadRewardedVideo runs again.
			destroyRewardedVideo();
		}

		@Override
		public void onRewardAdCompleted()
		{
			Log.i(TAG, "RewardedVideoListener::onRewardAdCompleted");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_FINISHED, "");
		}

		@Override
		public void onRewardAdFailedToLoad(int i)
		{
			Log.i(TAG, "RewardedVideoListener::onRewardAdFailedToLoad errorCode: " + i);
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_LOAD_FAILED, String.valueOf(i));
			// The failed ad is discarded, so isRewardedVideoLoaded stays false.
			destroyRewardedVideo();
		}

		@Override
		public void onRewardAdLeftApp()
		{
			Log.i(TAG, "RewardedVideoListener::onRewardAdLeftApp");
			// Leaving the app is reported to Unity as a click.
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_CLICKED, "");
		}

		@Override
		public void onRewardAdLoaded()
		{
			Log.i(TAG, "RewardedVideoListener::onRewardAdLoaded");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_LOAD_SUCCEEDED, "");
		}

		@Override
		public void onRewardAdOpened()
		{
			Log.i(TAG, "RewardedVideoListener::onRewardAdOpened");
		}

		@Override
		public void onRewardAdStarted()
		{
			Log.i(TAG, "RewardedVideoListener::onRewardAdStarted");
		}

		@Override
		public void onRewarded(Reward reward)
		{
			Log.i(TAG, "RewardedVideoListener::onRewarded");
			wasRewarded = true;
		}
	}

	private class InterstitialListener extends AdListener
	{
		@Override
		public void onAdClicked()
		{
			Log.i(TAG, "InterstitialListener::onAdClicked");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_CLICKED, "");
		}

		@Override
		public void onAdClosed()
		{
			Log.i(TAG, "InterstitialListener::onAdClosed");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_CLOSED, "");
			// The interstitial object itself is kept, and isInterstitialLoaded continues to follow
			// the SDK's own state.
			interstitialAdShown = false;
		}

		@Override
		public void onAdFailed(int i)
		{
			Log.i(TAG, "InterstitialListener::onAdFailed errorCode: " + i);
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_LOAD_FAILED, String.valueOf(i));
			// Load failures carry the SDK error code and also clear the local shown flag.
			interstitialAdShown = false;
		}

		@Override
		public void onAdImpression()
		{
			Log.i(TAG, "InterstitialListener::onAdImpression");
		}

		@Override
		public void onAdLeave()
		{
			Log.i(TAG, "InterstitialListener::onAdLeave");
		}

		@Override
		public void onAdLoaded()
		{
			Log.i(TAG, "InterstitialListener::onAdLoaded");
			UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_LOAD_SUCCEEDED, "");
		}

		@Override
		public void onAdOpened()
		{
			Log.i(TAG, "InterstitialListener::onAdOpened");
		}
	}
}
