// Stand-in for AdMob's shrunk InterstitialAd (c.h.b.a.a.g): no ad ever loads.
package c.h.b.a.a;

import android.content.Context;

public class g {

    /** The ad's state, read as {@code a.b()} (is loaded) and {@code a.c()} (show). */
    public final State a = new State();

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad: nothing loads. */
    public void a(d_2 request) {
    }

    /** Sets the listener, which is never called. */
    public void a(b_2 listener) {
    }

    public static final class State {

        /** Whether an ad is loaded: never. */
        public boolean b() {
            return false;
        }

        /** Shows the ad: nothing to show. */
        public void c() {
        }
    }
}
