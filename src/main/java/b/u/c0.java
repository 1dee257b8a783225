package b.u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;

/**
 * Small helpers shared by the ad and app-center code: network state, the thumbnail folder, a null
 * check and warning/error logging.
 */
public class c0 {
    public static final String TAG = "c0";

    /** True when a network is connected. */
    public static boolean d(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The folder that downloaded thumbnails are saved in, made if missing. */
    public static String a(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "thumbs");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static <T> T a(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static void d(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void c(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
