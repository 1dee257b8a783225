// Stand-in for AdMob's shrunk UnifiedNativeAd implementation (c.h.b.a.f.a.b3): never created, as no ad loads.
package c.h.b.a.f.a;

import android.graphics.drawable.Drawable;

import c.h.b.a.a.j;
import c.h.b.a.a.n.g;

public class b3 extends g {

    /** The icon image, or null. */
    public Image c_4;

    @Override
    public String a() {
        return null;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public Double f() {
        return null;
    }

    @Override
    public String g() {
        return null;
    }

    @Override
    public j h() {
        return new j();
    }

    public static class Image {

        /** The image's drawable. */
        public Drawable b_4;
    }
}
