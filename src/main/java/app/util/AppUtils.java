/*
 * Stateless static helpers; all logging goes under the single tag AppUtils.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;

/**
 * Small helpers shared by the ad and app-center code: network state, the thumbnail folder and
 * warning/error logging.
 */
public class AppUtils {
    public static final String TAG = "AppUtils";

    /** True when a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of failing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The folder that downloaded thumbnails are saved in, made if missing. */
    public static String getThumbsFolder(Context context) {
        // getExternalFilesDir(null) is the app's own external files root. mkdirs returns false
        // when the folder already exists, and its result is not checked, so the path is returned
        // either way.
        File folder = new File(context.getExternalFilesDir(null), "thumbs");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static void logWarning(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
