// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads.InterstitialAd): no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /** Sets the listener, which is never called. */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Loads an ad: nothing loads. */
    public void loadAd() {
    }

    /**
     * Always false here, while Audience Network's InterstitialAd gives true once onAdLoaded has
     * fired.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad: nothing to show. */
    public void show() {
    }
}
