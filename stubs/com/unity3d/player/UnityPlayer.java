// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). There is no engine
// and no script runtime here: the player is an empty view, and UnitySendMessage logs each message
// and keeps it, in order, in sentMessages.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    /** Each message as "gameObject.method(argument)". */
    public static final List<String> sentMessages = new CopyOnWriteArrayList<String>();

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        String message = gameObject + "." + method + "(" + argument + ")";
        Log.i("Unity", "UnitySendMessage " + message);
        sentMessages.add(message);
    }

    public void addViewToPlayer(View view, boolean requestFocus) {
        Log.i("Unity", "addViewToPlayer " + view.getClass().getSimpleName());
        addView(view);
        if (requestFocus) {
            view.requestFocus();
        }
    }

    public void removeViewFromPlayer(View view) {
        Log.i("Unity", "removeViewFromPlayer " + view.getClass().getSimpleName());
        removeView(view);
    }
}
