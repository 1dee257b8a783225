// Stand-in for Appnext's shrunk settings store (com.appnext.base.b.i): a SharedPreferences-backed singleton.
package com.appnext.base.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class i {

    private static final String PREFS_NAME = "appnext_base";
    private static final i INSTANCE = new i();

    private SharedPreferences prefs;

    private i() {
    }

    public static i cG() {
        return INSTANCE;
    }

    /** Opens the settings file of this context; call before any get or put. */
    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
