// Stand-in for AdMob's shrunk AdLoader (c.h.b.a.a.c_2): loads nothing.
package c.h.b.a.a;

import android.content.Context;

import c.h.b.a.f.a.k02;

public class c_2 {

    public c_2(Context context, k02.Loader loader) {
    }

    /** Loads a native ad: nothing loads. */
    public void a(d_2 request) {
    }
}
