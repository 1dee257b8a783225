/*
 * Runs OperationService synchronously: each run builds the service, creates it and calls
 * handleIntent on the test thread. One test checks that an interval config is throttled by a
 * timestamp kept in shared preferences. The other checks that detected-activity results are
 * rebroadcast over LocalBroadcastManager only when both the marker extra and the result extra are
 * present.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.services.OperationService;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OperationServiceTest {
    /**
     * Used as both the key and the value of the marker extra.
     */
    static final String DETECTED = "com.appnext.sdk.DETECTED_ACTIVITIES";

    static void run(Intent intent) {
        Robolectric.buildIntentService(OperationService.class, intent).create().handleIntent();
    }

    @Test
    public void intervalConfigRunsAtMostOnceInFourSeconds() throws Exception {
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("appnext_base", Context.MODE_PRIVATE);
        // The config key "loc" gives the preference entry "loc_lastupdate".
        Intent config = new Intent().putExtra("config_data_obj", "{\"key\":\"loc\",\"type\":\"data\",\"kind\":\"interval\"}");
        run(config);
        long first = settings.getLong("loc_lastupdate", 0);
        assertTrue(first > 0);
        // The sleep means a second, unthrottled run would write a later timestamp, so an unchanged
        // value proves it was skipped.
        Thread.sleep(5);
        run(config);
        assertEquals(first, settings.getLong("loc_lastupdate", 0));
        // Moving the stamp 4000 ms back makes the last run at least four seconds old, so the third
        // run goes through.
        settings.edit().putLong("loc_lastupdate", first - 4000).commit();
        run(config);
        assertTrue(settings.getLong("loc_lastupdate", 0) >= first);
    }

    @Test
    public void detectedActivitiesAreBroadcastLocally() {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION"));
        // Serialized as a safe parcelable, the form the location extra takes: one WALKING activity
        // at confidence 80.
        byte[] result = SafeParcelableSerializer.serializeToBytes(new ActivityRecognitionResult(
                Collections.singletonList(new DetectedActivity(DetectedActivity.WALKING, 80)), 1000, 1000));

        // The first two intents each lack one of the two extras, so only the third may broadcast.
        run(new Intent().putExtra(DETECTED, DETECTED));
        run(new Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result));
        run(new Intent().putExtra(DETECTED, DETECTED).putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result));
        // Idles because local broadcasts are delivered through a main-looper handler.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        ArrayList<DetectedActivity> activities = received.get(0).getParcelableArrayListExtra("com.appnext.sdk.ACTIVITIES_EXTRA");
        assertEquals(DetectedActivity.WALKING, activities.get(0).getType());
        assertEquals(80, activities.get(0).getConfidence());
    }
}
