// Stand-in for Appnext's InterstitialConfig (com.appnext.ads.interstitial.InterstitialConfig).
package com.appnext.ads.interstitial;

public class InterstitialConfig {

    public boolean backButtonCanClose;
    public String creativeType;
    public String orientation;
}
