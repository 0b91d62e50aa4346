// Stand-in for the SafeDK (AppLovin build instrumentation) class DexBridge: does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {

    public static void appClassOnCreateBefore(Context context) {
    }
}
