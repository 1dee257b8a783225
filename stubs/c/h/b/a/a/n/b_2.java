// Stand-in for AdMob's shrunk NativeAdOptions (c.h.b.a.a.n.b_2) and its builder (b_2.a_2).
package c.h.b.a.a.n;

import c.h.b.a.a.k;

public class b_2 {

    public static class a_2 {

        /** Video options. */
        public k e;

        /** Builds the options. */
        public b_2 a() {
            return new b_2();
        }
    }
}
