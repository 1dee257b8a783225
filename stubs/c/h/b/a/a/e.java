// Stand-in for AdMob's shrunk AdSize (c.h.b.a.a.e).
package c.h.b.a.a;

public final class e {

    /** The standard banner size. */
    public static final e m = new e();

    private e() {
    }
}
