// Stand-in for Appnext's shrunk storage setup (com.appnext.base.a.a.a_2): nothing to prepare.
package com.appnext.base.a.a;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static void g(Context context) {
    }
}
