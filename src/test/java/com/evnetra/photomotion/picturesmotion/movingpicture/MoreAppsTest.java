/*
 * Tests the more-apps screen against a local PromoServer, or against a socket that never answers.
 * start() sets moreAppsUrl on the controller's activity before setup(), so the first lifecycle run
 * already uses that URL. It also captures the AnimatedDrawable shown in the loading dialog. Volley
 * answers off the test thread and posts the result to the main looper, so awaitDialogClosed
 * alternates sleeping with idling that looper until the dialog closes. AdManager.initCount is
 * static, so each test reads it first and then expects exactly one more.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import app.animation.AnimatedDrawable;
import app.moreapps.ui.AdManager;
import app.moreapps.ui.CachedJsonRequest;
import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // windows count as shown, as on a device, so the spinner runs
public class MoreAppsTest {
    /**
     * Null in tests that use no server, which is why stop() checks it.
     */
    PromoServer server;
    AnimatedDrawable spinner;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** Starts the screen against url; spinner is the dialog's drawable. */
    MoreAppActivity start(String url) {
        ActivityController<MoreAppActivity> controller = Robolectric.buildActivity(MoreAppActivity.class);
        // Must be assigned before setup(), because setup() runs onCreate and the rest of the
        // lifecycle at once.
        controller.get().moreAppsUrl = url;
        MoreAppActivity activity = controller.setup().get();
        spinner = (AnimatedDrawable) ((ImageView) activity.loadingDialog.findViewById(R.id.loading_spinner)).getDrawable();
        return activity;
    }

    /** Waits (bounded) until the response closes the dialog. */
    void awaitDialogClosed(MoreAppActivity activity) throws Exception {
        // At most 100 rounds of 50 ms, about five seconds. Each round gives the network thread
        // time, then idles so the posted response is handled.
        for (int i = 0; i < 100 && activity.loadingDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if no response arrived within the bound, rather than later on empty data.
        assertFalse(activity.loadingDialog.isShowing());
    }

    MoreAppActivity startWithServer() throws Exception {
        // Port 0 lets the system pick a free port, and the request URL is built on the server's
        // base.
        server = new PromoServer(0);
        MoreAppActivity activity = start(server.base + "AppAPI/get_ads_n_app.php?app_id=44");
        awaitDialogClosed(activity);
        return activity;
    }

    @Test
    public void threeAppsShowInGridAndOpenTheirLinks() throws Exception {
        int ads = AdManager.initCount;
        MoreAppActivity activity = startWithServer();
        assertEquals("44", Uri.parse(activity.moreAppsUrl).getQueryParameter("app_id"));
        assertEquals(ads + 1, AdManager.initCount);
        RecyclerView grid = activity.moreAppsGrid;
        // Exact 720 x 1000 measure and layout give the RecyclerView a size. Without them it binds
        // no children and getChildCount would be 0.
        grid.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(1000, EXACTLY));
        grid.layout(0, 0, 720, 1000);
        assertEquals(3, grid.getChildCount());
        // The titles are expected in the order the server lists the apps.
        String[] titles = {"Photo Collage Maker", "Video Slideshow", "Sketch Camera"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.txtname)).getText().toString());
        }
        // A browser opens https links; no store app is installed, so the market:// link has no taker.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
        shadowOf(activity.getApplication()).checkActivities(true);

        grid.getChildAt(1).findViewById(R.id.imglogo).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.appvendor.slideshow", view.getDataString());
        // The https click resolved to the browser, so no toast was shown.
        assertNull(ShadowToast.getTextOfLatestToast());
        grid.getChildAt(2).findViewById(R.id.imglogo).performClick();
        assertEquals("App Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void spinnerRunsUntilServerGoesAwayThenNativeAdsAreAskedFor() throws Exception {
        int ads = AdManager.initCount;
        MoreAppActivity activity;
        // A server that takes the request but never answers, then closes its port.
        try (ServerSocket silent = new ServerSocket(0)) {
            activity = start("http://127.0.0.1:" + silent.getLocalPort() + "/AppAPI/get_ads_n_app.php?app_id=44");
            assertTrue(activity.loadingDialog.isShowing());
            assertTrue(spinner.isVisible());
            assertTrue(spinner.animatedValues[0] > 0f); // moved by its animator (Robolectric plays it out)
            // Drawn as an arc: from 12 o'clock, 30 degrees long, clear in the middle and at 6 o'clock.
            for (ValueAnimator animator : spinner.animators) animator.setCurrentPlayTime(0);
            Rect b = spinner.getBounds();
            // The bitmap is sized to the drawable's bounds, so the pixel probes are fractions of
            // the spinner itself.
            Bitmap bitmap = Bitmap.createBitmap(b.width(), b.height(), Bitmap.Config.ARGB_8888);
            spinner.draw(new Canvas(bitmap));
            // The top-centre probe, a tenth of the way down, must be painted. The centre and the
            // probe nine tenths down must stay fully transparent (0).
            assertTrue(Color.alpha(bitmap.getPixel(b.width() / 2, b.height() / 10)) > 0);
            assertEquals(0, bitmap.getPixel(b.width() / 2, b.height() / 2));
            assertEquals(0, bitmap.getPixel(b.width() / 2, b.height() * 9 / 10));
        }
        awaitDialogClosed(activity);
        // After the failure the spinner is hidden, ads are still initialised once, and no apps are
        // listed.
        assertFalse(spinner.isVisible());
        assertEquals(ads + 1, AdManager.initCount);
        assertTrue(activity.appItems.isEmpty());
    }

    @Test
    public void rateCardsOpenStoreAndStartOpensMain() throws Exception {
        MoreAppActivity activity = startWithServer();
        // The rate card opens this app's own store page over https.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        activity.rateCardOne.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(store, intent.getDataString());
        activity.startButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the start button, AdManager holds no callback.
        assertNull(AdManager.getInstance().callback);
    }

    @Test
    public void cachedJsonRequestRules() throws Exception {
        // Only parseNetworkResponse is exercised, so the arguments other than the URL are left
        // null.
        CachedJsonRequest request = new CachedJsonRequest(null, 1, "http://127.0.0.1/", null, null, null);
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", "Wed, 16 Dec 2026 02:00:00 GMT");
        headers.put("Last-Modified", "Tue, 15 Dec 2026 10:00:00 GMT");
        headers.put("Cache-Control", "no-store");
        // before and after bracket the parse, because both TTLs are set relative to the current
        // time, whatever Cache-Control says.
        long before = System.currentTimeMillis();
        Response<JSONObject> ok = request.parseNetworkResponse(new NetworkResponse("{\"data\":[]}".getBytes(), headers));
        long after = System.currentTimeMillis();
        assertEquals(0, ok.result.getJSONArray("data").length());
        long soft = ok.cacheEntry.softTtl, ttl = ok.cacheEntry.ttl;
        // 180_000 ms is three minutes of soft TTL, and 86_400_000 ms is one day of hard TTL.
        assertTrue(soft >= before + 180_000 && soft <= after + 180_000);
        assertTrue(ttl >= before + 86_400_000L && ttl <= after + 86_400_000L);
        // serverDate is the Date header in epoch milliseconds. The Last-Modified header is 16
        // hours earlier, so lastModified is 16 x 3600_000 ms less.
        assertEquals(1797386400000L, ok.cacheEntry.serverDate);
        assertEquals(1797386400000L - 16 * 3600_000L, ok.cacheEntry.lastModified);

        // With no headers, both dates fall back to 0.
        Response<JSONObject> bare = request.parseNetworkResponse(new NetworkResponse("{}".getBytes(), new HashMap<>()));
        assertEquals(0, bare.cacheEntry.serverDate);
        assertEquals(0, bare.cacheEntry.lastModified);

        Response<JSONObject> html = request.parseNetworkResponse(new NetworkResponse("<html>".getBytes(), new HashMap<>()));
        // A body that is not JSON is returned as a ParseError instead of being thrown.
        assertTrue(html.error instanceof ParseError);
    }
}
