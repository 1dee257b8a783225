/*
 * A missing key reads as false, so a flag counts as set only after true has been stored for it.
 */
package app.util.prefs;

import android.content.Context;

/**
 * Reads the flags that the app stores in its "app_center" preferences.
 */
public class PrefsHelper {

    public static boolean isFlagSet(Context context, String key) {
        return context.getSharedPreferences("app_center", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
