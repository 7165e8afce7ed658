// Stand-in for the ad SDK wrapper's base activity: it shows the Unity player and reports the
// wrapper's start through onSuccess().
package com.changwansk.sdkwrapper;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class WrapperUnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        LogUtils.i("SDKWrapper started");
        onSuccess();
    }

    /** Called once the wrapper has started. */
    public void onSuccess() {
    }
}
