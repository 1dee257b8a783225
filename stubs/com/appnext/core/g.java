// Stand-in for Appnext's shrunk error reporter (com.appnext.core.g): logs the error.
package com.appnext.core;

import android.util.Log;

public final class g {

    private static final String TAG = "Appnext";

    private g() {
    }

    public static void c(Throwable t) {
        Log.e(TAG, "Operation failed", t);
    }
}
