/*
 * Writes one line to the Android info log under the fixed tag Helper.
 */
package com.brabedex.android;

import android.util.Log;

public class Logger {

    private static final String TAG = "Helper";

    public static void log(String line) {
        Log.i(TAG, line);
    }
}
