/*
 * Handles intents on the IntentService worker thread one at a time, along one of two paths. An
 * intent whose extras carry the detected-activities marker is unpacked with the activity
 * recognition API, and its probable activities are rebroadcast in-process through
 * LocalBroadcastManager. Any other intent runs a setup sequence and parses the "config_data_obj"
 * extra into a config object. That object goes to an operation dispatcher with the "action" extra
 * and all extras, unless it is an interval config that ran less than 4000 ms ago. handleConfig
 * performs the second path on its own.
 */
package com.appnext.base.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.a.a.a_2;
import com.appnext.base.a.b.c_2;
import com.appnext.base.b.d_2;
import com.appnext.base.b.e;
import com.appnext.base.b.i;
import com.appnext.base.b.k;
import com.appnext.core.g;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public class OperationService extends IntentService {
    public static final String TAG = OperationService.class.getSimpleName();


    /**
     * The name given to the superclass becomes the name of the worker thread that IntentService
     * creates.
     */
    public OperationService() {
        super(OperationService.class.getName());
    }

    /**
     * Returns true only when the extras hold a string under the marker key whose value equals that
     * same key; a null intent, missing extras or any other value give false.
     */
    public static boolean isDetectedActivitiesIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        String action = extras.getString("com.appnext.sdk.DETECTED_ACTIVITIES");
        if (action != null && action.equals("com.appnext.sdk.DETECTED_ACTIVITIES")) {
            return true;
        }
        return false;
    }

    /**
     * Runs the same steps as the non-activity path of onHandleIntent for one intent, so a change
     * to one path needs the same change in the other.
     */
    private void handleConfig(Intent intent) {
        try {
            i instance = i.cG();
            instance.init(getApplicationContext());
            d_2.init(getApplicationContext());
            a_2.g(getApplicationContext());

            // When k.p reports true for the application context, "lat" is stored as true and no
            // config is parsed or run.
            if (k.p(getApplicationContext())) {
                instance.putBoolean("lat", true);
                return;
            }

            String action = null;
            c_2 configOBJ = null;
            Bundle extras = null;
            if (intent != null) {
                String config = intent.getStringExtra("config_data_obj");
                action = intent.getStringExtra("action");
                extras = intent.getExtras();
                e.cz();
                configOBJ = e.av(config);
            }

            if (configOBJ == null) {
                return;
            }

            String type = configOBJ.bf();

            // Interval configs run at most once every 4 seconds
            if (type == null ||
                    type.equalsIgnoreCase("monitoring") ||
                    !"interval".equalsIgnoreCase(configOBJ.bh()) ||
                    System.currentTimeMillis() - instance.getLong(configOBJ.getKey() + "_lastupdate", 0) >= 4000) {
                // Performs the operation.
                com.appnext.base.operations.c_2.bG().a(action == null ? configOBJ.getKey() : action, configOBJ, extras);
            }
        } catch (Throwable t) {
            g.c(t);
        }
    }

    private void handleDetectedActivities(Intent intent) {
        // extractResult gives null when the intent carries no recognition result, so such an
        // intent ends here without a broadcast.
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        if (result != null) {
            // The cast to ArrayList lets the list go into the extra through the Serializable
            // overload of putExtra, which a plain List would not match.
            ArrayList<DetectedActivity> activities = (ArrayList<DetectedActivity>) result.getProbableActivities();
            if (activities != null) {
                final Intent broadcastIntent = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
                broadcastIntent.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", activities);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        //  判断是否为自定义的活动检测的行为
        if (isDetectedActivitiesIntent(intent)) {
            //  获取活动事件
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            if (result != null) {
                //  解析声明的活动, 列表类型的
                ArrayList<DetectedActivity> activities = (ArrayList<DetectedActivity>) result.getProbableActivities();
                if (activities != null) {
                    //  广播自定义的活动检测行为
                    final Intent broadcastIntent = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
                    broadcastIntent.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", activities);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                }
            }
            // This return keeps recognition intents out of the setup and config path below.
            return;
        }
        try {
            // Setup runs for every config intent, in this order: the shared object from i.cG() is
            // initialised with the application context, then d_2 and a_2 are given it.
            i instance = i.cG();
            instance.init(getApplicationContext());
            d_2.init(getApplicationContext());
            a_2.g(getApplicationContext());

            // When k.p reports true, "lat" is stored as true and the intent is dropped before its
            // config is parsed.
            if (k.p(getApplicationContext())) {
                instance.putBoolean("lat", true);
                return;
            }

            String action = null;
            c_2 configOBJ = null;
            Bundle extras = null;
            // A null intent leaves configOBJ null, which ends the call at the next check; e.cz()
            // is always called before e.av parses the config string.
            if (intent != null) {
                String config = intent.getStringExtra("config_data_obj");
                action = intent.getStringExtra("action");
                extras = intent.getExtras();
                e.cz();
                configOBJ = e.av(config);
            }

            if (configOBJ == null) {
                return;
            }

            String type = configOBJ.bf();

            // The operation runs when bf() is null or "monitoring", when bh() is not "interval",
            // or when at least 4000 ms have passed since the time stored under key +
            // "_lastupdate". The stored time defaults to 0, so a key with no stored time always
            // passes. Example: stored 10000, now 12500, type "x", bh() "interval": 2500 < 4000, so
            // nothing runs.
            if (type == null ||
                    type.equalsIgnoreCase("monitoring") ||
                    !"interval".equalsIgnoreCase(configOBJ.bh()) ||
                    System.currentTimeMillis() - instance.getLong(configOBJ.getKey() + "_lastupdate", 0) >= 4000) {
                // Performs the operation.
                com.appnext.base.operations.c_2.bG().a(action == null ? configOBJ.getKey() : action, configOBJ, extras);
            }

        } catch (Throwable t) {
            // Any Throwable from setup, parsing or the operation is caught here and passed to g.c,
            // so the service does not crash on it.
            g.c(t);
        }
    }
}
