// Stand-in for the game's native library, which is not here: a Robolectric shadow of Helper's
// native methods, registered in robolectric.properties. Each call is logged and recorded in calls.
package com.brabedex.android;

import android.content.Context;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(Helper.class)
public class ShadowHelper {

    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    private static void record(String call) {
        Log.i("NativeLib", call);
        calls.add(call);
    }

    @Implementation
    protected static void setApp(Context context) {
        record("setApp " + context.getPackageName());
    }

    @Implementation
    protected static void onCompleted() {
        record("onCompleted");
    }

    @Implementation
    protected static void onAdFailed() {
        record("onAdFailed");
    }
}
