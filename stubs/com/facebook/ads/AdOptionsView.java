// Stand-in for Facebook Audience Network's AdOptionsView (com.facebook.ads.AdOptionsView): an empty FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    /**
     * Both ad arguments are ignored here, while Audience Network's AdOptionsView shows the options
     * icon of that ad.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout adLayout) {
        super(context);
    }
}
