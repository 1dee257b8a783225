// Stand-in for AdMob's shrunk AdRequest (c.h.b.a.a.d_2) and its builder (d_2.a_2).
package c.h.b.a.a;

public class d_2 {

    public static class a_2 {

        /** Builds the request. */
        public d_2 a() {
            return new d_2();
        }
    }
}
