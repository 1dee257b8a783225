/*
 * Robolectric tests of application start-up and the two start screens: the app's font setup, the
 * splash screen's delayed hand-off, and the intro pager. The splash test builds two splash screens
 * in one test, so the second sees what the first launch recorded. The intro test clicks through
 * all three pages, checking the description and the dot drawables at each step.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MotionInPhotoApplication;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.AppIntroActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** App start, splash and intro, as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Consumes the next started intent and returns its class name; this fails with a
     * NullPointerException when nothing was started.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void applicationPointsSerifAtTheAssetFont() {
        // The static instance is expected to be the running application.
        assertEquals(RuntimeEnvironment.getApplication(), MotionInPhotoApplication.instance);
        // The shadow records the source the SERIF typeface was created from, which is expected to
        // be the asset font.
        assertEquals("fonts/lato_regular.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
    }

    @Test
    public void splashOpensIntroOnceThenMoreApps() {
        SplashScreenActivity first = Robolectric.setupActivity(SplashScreenActivity.class);
        // Nothing starts right away; the hand-off is expected within 1 second of looper time.
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AppIntroActivity.class.getName(), next(first));
        // Only the start of the toast's text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("It will needed"));
        assertTrue(first.isFinishing());

        // The same test continues, so this second splash sees the first launch's record and is
        // expected to skip the intro.
        SplashScreenActivity later = Robolectric.setupActivity(SplashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MoreAppActivity.class.getName(), next(later));
    }

    @Test
    public void introPagesThroughToMoreApps() {
        AppIntroActivity intro = Robolectric.setupActivity(AppIntroActivity.class);
        LinearLayout dots = intro.findViewById(R.id.sliderDots);
        TextView description = intro.findViewById(R.id.intro_tv_description);
        ImageView next = intro.findViewById(R.id.intro_iv_forwardnavigation);
        assertEquals(3, dots.getChildCount());
        // On each of the three pages, the description must match descriptions[page], only the dot
        // at index page may use active_dot, and nothing may start before the last click.
        for (int page = 0; page < 3; page++) {
            assertEquals(intro.descriptions[page], description.getText().toString());
            for (int dot = 0; dot < 3; dot++) {
                int id = dot == page ? R.drawable.active_dot : R.drawable.non_active_dot;
                assertEquals(id, shadowOf(((ImageView) dots.getChildAt(dot)).getDrawable()).getCreatedFromResId());
            }
            assertEquals(null, shadowOf(intro).getNextStartedActivity());
            next.performClick();
            // Runs the page change that the click posted before the next page is checked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The third click goes past the last page and is expected to open MoreAppActivity and
        // finish the intro.
        assertEquals(MoreAppActivity.class.getName(), next(intro));
        assertTrue(intro.isFinishing());
    }
}
