/*
 * A runner rather than an assertion test: it starts the manifest's launcher activity and follows
 * each activity it starts, printing every screen's visible texts, until a screen starts nothing.
 * It does this twice in one JVM, so the second pass sees whatever the first left behind. A
 * lifecycle callback registered first points MoreAppActivity at the local PromoServer before that
 * activity is created. The last screen is laid out at 540x960 and drawn to a PNG file.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import promo.PromoServer;

/**
 * Starts the app the way Android would, twice (the first launch and a later one): the launcher
 * activity from the manifest, then every screen it starts, printing each screen's texts. The more-apps
 * list comes from the promotion stand-in. The last screen is saved to target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PromoServer promo = new PromoServer(0);
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Android calls onActivityPreCreated before the activity's onCreate, so moreAppsUrl is
            // set before anything reads it.
            public void onActivityPreCreated(Activity activity, Bundle state) {
                if (activity instanceof MoreAppActivity) {
                    ((MoreAppActivity) activity).moreAppsUrl = promo.base + "AppAPI/get_ads_n_app.php?app_id=44";
                }
            }
            // The remaining interface methods must be implemented; they do nothing.
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        Activity last = null;
        for (int launch = 1; launch <= 2; launch++) {
            System.out.println("== launch " + launch);
            // Resolves the MAIN/LAUNCHER activity declared in the manifest.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                // The class comes from the intent's component, so any screen the chain reaches can
                // be built.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                last = Robolectric.buildActivity(screen, intent).setup().get();
                // Waits at most 30 rounds, each 100 ms of looper time plus 50 ms of real time, for
                // the screen to start another activity. The real sleep lets work on other threads,
                // such as a fetch from the promo server, post back. peek leaves the intent queued
                // for the call below.
                for (int i = 0; i < 30 && shadowOf(last).peekNextStartedActivity() == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                }
                // Gives the view tree the same fixed size that the saved picture uses.
                layout(last);
                StringBuilder texts = new StringBuilder();
                collect(last.getWindow().getDecorView(), texts);
                System.out.println(screen.getSimpleName() + ":" + texts);
                // Takes the queued intent; a null ends this launch.
                intent = shadowOf(last).getNextStartedActivity();
            }
        }
        Bitmap picture = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        last.getWindow().getDecorView().draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start-screen.png");
        promo.stop();
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 540x960, matching the bitmap drawn from it.
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE is skipped together with all
     * its children. Each non-empty text is appended as " [text]", so a visible layout holding
     * "Hello" and an empty TextView adds " [Hello]".
     */
    static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
