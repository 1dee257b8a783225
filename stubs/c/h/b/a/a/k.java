// Stand-in for AdMob's shrunk VideoOptions (c.h.b.a.a.k) and its builder (k.a_2).
package c.h.b.a.a;

public class k {

    /** The second argument is unused; callers pass null. */
    public k(a_2 builder, Object unused) {
    }

    public static class a_2 {

        /** Start muted. */
        public boolean a;
    }
}
