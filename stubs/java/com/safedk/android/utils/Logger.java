// Stand-in for the SafeDK (AppLovin build instrumentation) class Logger: d logs with android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
