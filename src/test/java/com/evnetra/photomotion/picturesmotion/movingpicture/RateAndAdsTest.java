/*
 * Robolectric tests of the rating screen, and of AdManager.showInterstitial when no AdMob
 * interstitial is set. Both the smile tap and the submit button are expected to open the store
 * page built from the package name. Back from the rating screen is expected to lead to
 * MoreAppActivity.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.moreapps.ui.AdManager;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.RateActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rating screen, and the ads with no ad ever loaded. */
@RunWith(RobolectricTestRunner.class)
public class RateAndAdsTest {

    @Test
    public void rateScreenOpensTheStoreCancelsAndGoesBack() {
        RateActivity rate = Robolectric.setupActivity(RateActivity.class);
        String store = "market://details?id=" + rate.getPackageName();
        View smiles = rate.findViewById(R.id.smile_rating);
        // A fixed 500x100 layout gives the touch at (450, 50), near the right end, a definite
        // target.
        smiles.layout(0, 0, 500, 100);
        long now = SystemClock.uptimeMillis();
        smiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 450, 50, 0));
        smiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 450, 50, 0));
        assertEquals(store, shadowOf(rate).getNextStartedActivity().getDataString());

        rate.findViewById(R.id.ratingSubmitButton).performClick();
        assertEquals(store, shadowOf(rate).getNextStartedActivity().getDataString());

        rate.onBackPressed();
        assertEquals(MoreAppActivity.class.getName(), StartScreensTest.next(rate));

        RateActivity other = Robolectric.setupActivity(RateActivity.class);
        other.findViewById(R.id.ratingcancel).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void interstitialCompletesAtOnceOnce() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AdManager ads = AdManager.getInstance();
        // A one-element array acts as a counter that the lambdas can change.
        int[] runs = {0};
        for (int status = 0; status < 2; status++) {
            MoreAppActivity.statusCode = status;
            // With the interstitial cleared, each call, whether before or after initAds, is
            // expected to run its callback once at once: runs reaches 2, then 4. No callback may
            // be left pending afterwards.
            ads.adMobInterstitial = null;
            ads.showInterstitial(() -> runs[0]++);
            ads.initAds(main);
            ads.showInterstitial(() -> runs[0]++);
            assertEquals(2 * (status + 1), runs[0]);
            assertEquals(null, ads.callback);
        }
        // statusCode is static, so it is reset for the other tests.
        MoreAppActivity.statusCode = 0;
    }
}
