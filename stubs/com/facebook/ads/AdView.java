// Stand-in for Facebook Audience Network's banner AdView (com.facebook.ads.AdView): an empty FrameLayout; no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * Ignores the placement id and the size here, while Audience Network's AdView uses both to
     * request its banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Loads an ad: nothing loads. */
    public void loadAd() {
    }
}
