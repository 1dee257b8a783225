// Stand-in for AdMob's shrunk MobileAds initializer (c.h.b.a.f.a.i22): initializes nothing.
package c.h.b.a.f.a;

import android.content.Context;

public class i22 {

    private static final i22 INSTANCE = new i22();

    public static i22 a() {
        return INSTANCE;
    }

    /** Initializes the SDK with this app id; the settings argument is unused (callers pass null). */
    public void a(Context context, String appId, Object settings) {
    }
}
