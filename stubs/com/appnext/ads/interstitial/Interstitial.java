// Stand-in for Appnext's Interstitial (com.appnext.ads.interstitial.Interstitial): no ad ever loads, no callback is called.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {

    public Interstitial(Context context, String placementId, InterstitialConfig config) {
    }

    /** Loads an ad: nothing loads. */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad: nothing to show. */
    public void showAd() {
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
    }
}
