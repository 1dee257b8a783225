package app.appcenter.util;

import android.content.BroadcastReceiver;
import android.content.Context;

public class ConnectivityHelper {
    public static ConnectivityHelper getInstance(Context context) {
        return new ConnectivityHelper();
    }

    public boolean isRegistered(BroadcastReceiver receiver) {
        return false;
    }
}
