/*
 * Reads ads_removed from the same app_center preferences PrefsHelper uses; mode 0 is MODE_PRIVATE.
 */
package com.common.config;

import android.content.Context;

/**
 * Ads show unless the "ads removed" flag is stored. Nothing in the app sets it: there is no
 * billing service, so it answers unpaid.
 */
public class AdConfig {

    public static boolean shouldShowAds(Context context) {
        return !context.getSharedPreferences("app_center", 0).getBoolean("ads_removed", false);
    }
}
