// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads.NativeAd): no ad ever loads, so it has no assets.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    /** Sets the listener, which is never called. */
    public void setAdListener(NativeAdListener listener) {
    }

    /** Loads an ad: nothing loads. */
    public void loadAd() {
    }

    public void unregisterView() {
    }

    /**
     * Does nothing here, while Audience Network's NativeAd wires these views for clicks and
     * impression logging.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView,
            List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
