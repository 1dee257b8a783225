// Stand-in for Appnext's SDK entry (com.appnext.base.Appnext): initializes nothing.
package com.appnext.base;

import android.content.Context;

public final class Appnext {

    private Appnext() {
    }

    public static void init(Context context) {
    }
}
