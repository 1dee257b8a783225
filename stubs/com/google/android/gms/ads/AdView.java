// Stand-in for AdMob's banner AdView (com.google.android.gms.ads.AdView): an empty FrameLayout; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import c.h.b.a.a.b_2;
import c.h.b.a.a.d_2;
import c.h.b.a.a.e;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size and, below, the unit id are dropped here, while AdMob's AdView keeps both for
     * measuring and loading.
     */
    public void setAdSize(e adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Sets the listener, which is never called. */
    public void setAdListener(b_2 listener) {
    }

    /** Loads an ad: nothing loads. */
    public void a(d_2 request) {
    }
}
