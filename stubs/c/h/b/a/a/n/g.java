// Stand-in for AdMob's shrunk UnifiedNativeAd (c.h.b.a.a.n.g) and its load listener (g.b_2).
package c.h.b.a.a.n;

import c.h.b.a.a.j;

public abstract class g {

    /** Advertiser. */
    public abstract String a();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Headline. */
    public abstract String d();

    /** Price. */
    public abstract String e();

    /** Star rating. */
    public abstract Double f();

    /** Store. */
    public abstract String g();

    /** Video controller. */
    public abstract j h();

    /** Stand-in for the shrunk OnUnifiedNativeAdLoadedListener: never called. */
    public interface b_2 {

        void a(g ad);
    }
}
