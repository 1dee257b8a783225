// Stand-in for AdMob's NativeAdOptions parcel (com.google.android.gms.internal.ads.zzaby).
package com.google.android.gms.internal.ads;

import c.h.b.a.a.n.b_2;

public class zzaby {

    public zzaby(b_2 options) {
    }
}
