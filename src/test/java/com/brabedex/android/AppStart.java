package com.brabedex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvolia.plugins.huawei.ads.HuaweiAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start, not a test: Android (Robolectric here) launches the manifest's launcher activity, the
 * main looper runs past the splash's 3 s, then the game's scripts do what they do at start. It
 * prints the log lines and the Unity messages. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Helper.init(activity);
        HuaweiAds ads = HuaweiAds.getInstance();
        ads.initialize("interstitial-id", "rewarded-id", "banner-id");
        ads.loadBanner();
        shadowOf(Looper.getMainLooper()).idle();
        ads.showBanner();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Unity messages:");
        for (String message : UnityPlayer.sentMessages) {
            System.out.println("  " + message);
        }
    }
}
