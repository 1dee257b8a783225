// Stand-in for Appnext's shrunk operation runner (com.appnext.base.operations.c_2): running an
// operation logs it and stores its key + "_lastupdate" = now in com.appnext.base.b.i.
package com.appnext.base.operations;

import android.os.Bundle;
import android.util.Log;

import com.appnext.base.b.i;

public final class c_2 {

    private static final String TAG = "AppnextOperation";
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 bG() {
        return INSTANCE;
    }

    /** Runs the named operation; i must be initialized. */
    public void a(String name, com.appnext.base.a.b.c_2 config, Bundle extras) {
        Log.i(TAG, "Running operation " + name + " for config " + config.getKey());
        i.cG().putLong(config.getKey() + "_lastupdate", System.currentTimeMillis());
    }
}
