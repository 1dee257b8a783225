// Stand-in for Appnext's shrunk tracking check (com.appnext.base.b.k): tracking is never limited.
package com.appnext.base.b;

import android.content.Context;

public final class k {

    private k() {
    }

    /** Whether ad tracking is limited: never. */
    public static boolean p(Context context) {
        return false;
    }
}
