/*
 * Finds out whether a receiver is registered by trying to unregister it, and registers it again
 * when that succeeds. Each helper holds nothing but its context.
 */
package app.appcenter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Tells whether a connectivity receiver is registered with a context, so that it is unregistered
 * only while it is.
 */
public class ConnectivityHelper {
    public final Context context;

    public ConnectivityHelper(Context context) {
        this.context = context;
    }

    /**
     * Not a singleton: every call wraps the given context in a new helper.
     */
    public static ConnectivityHelper getInstance(Context context) {
        return new ConnectivityHelper(context);
    }

    /**
     * Android has no query for this: unregistering throws when the receiver is not registered;
     * when it was, it is registered again for connectivity changes, as its callers register it.
     */
    public boolean isRegistered(BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            return false;
        }
        context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        return true;
    }
}
