// Stand-in for AdMob's shrunk client registry (c.h.b.a.f.a.d02): d02.j.b.a(...) makes an ad loader builder.
package c.h.b.a.f.a;

import android.content.Context;

public class d02 {

    public static final d02 j = new d02();

    public final Factory b = new Factory();

    public static class Factory {

        /** Makes an ad loader builder for this ad unit. */
        public k02 a(Context context, String adUnitId, b9 adapterCreator) {
            return new k02();
        }
    }
}
