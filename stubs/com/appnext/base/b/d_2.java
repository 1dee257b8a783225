// Stand-in for Appnext's shrunk startup helper (com.appnext.base.b.d_2): nothing to prepare.
package com.appnext.base.b;

import android.content.Context;

public final class d_2 {

    private d_2() {
    }

    public static void init(Context context) {
    }
}
