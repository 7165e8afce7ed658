/*
 * Hosts the Unity player. At startup it shows a splash image over the player for three seconds,
 * chosen by screen orientation, and it loads ads when the wrapper calls onSuccess.
 */
package com.brabedex.android;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.adc.iaraft.R;
import com.changwansk.sdkwrapper.WrapperUnityPlayerActivity;

public class UnityGameActivity extends WrapperUnityPlayerActivity {

    ImageView imageView;
    static final int HANDLER_MSG_CALLJAVA = 1000;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if(msg.what ==HANDLER_MSG_CALLJAVA)
            {
                String codePage = (String)msg.obj;
            }

            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

       // Window features must be requested before content is set, so this call comes before
       // super.onCreate.
       requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);

        int screenOrientation = getResources().getConfiguration().orientation;
        int bgResId;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // A portrait orientation picks the vertical splash; every other value, including
            // undefined, picks the horizontal one.
            bgResId = R.drawable.faker_android_v_splash;
        } else {
            bgResId = R.drawable.faker_android_h_splash;
        }
        imageView.setImageResource(bgResId);
        imageView.setScaleType(ScaleType.CENTER_CROP);
        mUnityPlayer.addViewToPlayer(imageView, false);

        // This local handler shadows the field. It is created on the main thread, so the removal
        // runs there about 3000 ms after onCreate.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.removeViewFromPlayer(imageView);
            }
        }, 3 * 1000);

    }

    @Override
    public void onSuccess() {
        GameAdWrapper.LoadAd();

    }
}
