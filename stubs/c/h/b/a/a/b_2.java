// Stand-in for AdMob's shrunk AdListener (c.h.b.a.a.b_2): callers override what they need; nothing calls it.
package c.h.b.a.a;

public abstract class b_2 {

    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load with this error code. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void d() {
    }

    /** The ad opened. */
    public void e() {
    }
}
