// Stand-in for the ad SDK wrapper's logger: each line goes to android.util.Log.
package com.changwansk.sdkwrapper;

import android.util.Log;

public class LogUtils {

    public static void i(String message) {
        Log.i("SDKWrapper", message);
    }
}
