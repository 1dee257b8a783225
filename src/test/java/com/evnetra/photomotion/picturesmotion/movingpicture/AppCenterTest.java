/*
 * Tests the splash screen that downloads promoted-app data from a local PromoServer, whose base
 * address replaces the activity's baseUrl before each test. They fake the active network through
 * the ConnectivityManager shadow and let background tasks and the main looper run until a
 * condition holds. They then check the lists kept in PointRegistry's static fields, the thumbnails
 * written to the thumbs folder, the grid and its click intent, the offline layout with its
 * connectivity receiver, and closing after a failed download.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.appcenter.model.AppItem;
import app.appcenter.model.Category;
import app.appcenter.util.PointRegistry;
import app.util.AppUtils;
import com.callatra.app_start.SplashHomeActivity;
import promo.PromoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppCenterTest {
    PromoServer promo;
    Application app;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown.
        promo = new PromoServer(0);
        SplashHomeActivity.baseUrl = promo.base;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        promo.stop();
    }

    void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi network that is available, connected or disconnected according to up.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0,
                true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Lets background tasks and the main looper run until the check holds (10 s at most). */
    static void await(BooleanSupplier check) throws InterruptedException {
        // Sleeping gives worker threads time, and idling delivers what they posted to the main
        // thread; the final assert fails the test after 200 tries.
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.getAsBoolean());
    }

    boolean registered(SplashHomeActivity activity) {
        // True while the activity's connectivityReceiver is among the application's registered
        // receivers.
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getBroadcastReceiver() == activity.connectivityReceiver);
    }

    static List<String> packages() {
        List<String> names = new ArrayList<>();
        // Package names in the order PointRegistry.apps holds them.
        for (AppItem item : PointRegistry.apps) {
            names.add(item.packageName);
        }
        return names;
    }

    @Test
    public void networkUpShowsAppsDownloadsThumbsAndOpensLink() throws Exception {
        network(true);
        SplashHomeActivity activity = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        // The progress dialog appears during setup and must close once the download has been
        // handled.
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog());
        await(() -> !activity.progressDialog.isShowing());

        assertEquals(Arrays.asList("com.example.sketch.photo", "com.example.collage.maker", "com.example.photo.frames"), packages());
        RecyclerView grid = activity.adsRecyclerView;
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.adDataLayout.getVisibility());
        assertTrue(PointRegistry.dataLoaded);
        assertEquals(promo.base + "icon.png", PointRegistry.nativeAdImage);
        assertEquals("market://details?id=com.example.sketch.photo", PointRegistry.nativeAdLink);
        assertEquals(2, PointRegistry.moreApps.size());
        assertEquals("market://details?id=example.app5", PointRegistry.moreApps.get(1).appLink);
        Category center = PointRegistry.appCenterCategories.get(0);
        assertEquals("Photo", center.name);
        assertEquals("Collage Maker", center.subCategories.get(1).name);
        assertEquals("103", PointRegistry.homeCategories.get(0).subCategories.get(0).appId);

        long size = new File(PromoServer.FOLDER, "icon.png").length();
        // Each app's thumbnail is named after its package with dots turned into underscores plus
        // .jpg, and must reach the served icon's byte length.
        await(() -> packages().stream().allMatch(p ->
                new File(AppUtils.getThumbsFolder(activity), p.replace(".", "_") + ".jpg").length() == size));

        // The grid has no window, so it is measured and laid out by hand at 1080x1920 to create
        // child views that can be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();
        // The second tile opens its store link as a VIEW intent.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=com.example.collage.maker", link.getDataString());
    }

    @Test
    public void networkDownOpensWifiSettingsAndLoadsOnceConnected() throws Exception {
        network(false);
        ActivityController<SplashHomeActivity> controller = Robolectric.buildActivity(SplashHomeActivity.class).setup();
        SplashHomeActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.noConnectionLayout.getVisibility());
        assertEquals(View.GONE, activity.adDataLayout.getVisibility());

        activity.noConnectionLayout.performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // the settings screen covers this one and is left again
        controller.pause();
        // The network returns while the activity is resumed; the connectivity broadcast then makes
        // it load and unregister its receiver.
        network(true);
        controller.resume();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(registered(activity));
        // The dialog may not exist yet when polling starts, hence the null check.
        await(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.adDataLayout.getVisibility());
        assertEquals(3, activity.adsRecyclerView.getAdapter().getItemCount());
        controller.pause();
    }

    @Test
    public void unreachableServerClosesTheScreenFromTheMainThread() throws Exception {
        network(true);
        promo.stop();
        List<Runnable> work = new ArrayList<>();
        // Background tasks are queued instead of run, so the first one can run on a thread of its
        // own.
        ShadowPausedAsyncTask.overrideExecutor(work::add);
        SplashHomeActivity activity = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        Thread worker = new Thread(work.get(0));
        worker.start();
        worker.join();
        // The screen is not yet finishing after the worker ends; it only finishes once the main
        // looper runs, so the failure reaches it through a post to the main thread.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void pauseUnregistersOnlyWhileRegistered() {
        network(false);
        ActivityController<SplashHomeActivity> controller = Robolectric.buildActivity(SplashHomeActivity.class).setup();
        assertTrue(registered(controller.get()));
        controller.pause();
        assertFalse(registered(controller.get()));
        // A resume followed by a second pause must leave the receiver unregistered without
        // failing, since pause unregisters only a receiver that is registered.
        controller.resume().pause();
        assertFalse(registered(controller.get()));
    }

    @Test
    public void otherStatusLeavesDataUnloadedAndEmptyBodyFails() {
        // Built without setup, so parsing runs outside the network flow; status "0" resets
        // dataLoaded to false, and an empty body makes parseAdData return false.
        SplashHomeActivity activity = Robolectric.buildActivity(SplashHomeActivity.class).get();
        PointRegistry.dataLoaded = true;
        activity.parseAdData("{\"status\":\"0\"}");
        assertFalse(PointRegistry.dataLoaded);
        assertFalse(activity.parseAdData(""));
    }
}
