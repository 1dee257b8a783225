/*
 * Shows a full-screen splash layout, then after one second moves on to MoreAppActivity, or to
 * AppIntroActivity when the StartIntro flag is not yet set. onCreate sets up the window and posts
 * a delayed runnable on the shared handler. That runnable calls openMoreApps, which passes the
 * target screen to navigateTo. onDestroy clears the handler so that nothing still pending runs
 * afterward.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.prefs.PrefsHelper;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

public class SplashScreenActivity extends AppCompatActivity {
    public Context context;
    /**
     * Created with the looper of the thread that constructs the activity, so posted runnables run
     * on that thread, normally the UI thread.
     */
    public Handler handler = new Handler();

    public void startDelayedNavigation() {
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashScreenActivity.this.openMoreApps();
            }
        }, 1000);
    }

    /** Opens the given screen, or the intro on the first launch. */
    public void navigateTo(Class<?> cls) {
        if (PrefsHelper.isFlagSet(this, "StartIntro")) {
            startActivity(new Intent(this, cls));
        } else {
            Toast.makeText(this, "It will needed to better performance and run app perfectly!", Toast.LENGTH_SHORT).show();
            // commit writes synchronously, so the flag is stored before the intro starts.
            getSharedPreferences("app_center", Context.MODE_PRIVATE).edit().putBoolean("StartIntro", true).commit();
            // Uses the context field, which onCreate assigns before it posts the navigation.
            startActivity(new Intent(this.context, AppIntroActivity.class));
        }
        // Both branches finish the splash, so it does not stay on the back stack.
        finish();
    }

    public void openMoreApps() {
        navigateTo(MoreAppActivity.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, which is why window setup precedes the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        this.context = this;
        startDelayedNavigation();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Back during the delay leaves the app; the next screen is not opened after it.
        handler.removeCallbacksAndMessages(null);
    }
}
