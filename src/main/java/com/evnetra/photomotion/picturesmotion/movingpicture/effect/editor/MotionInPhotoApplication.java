/*
 * Keeps a static reference to the running Application for other code, and at startup sets the VM
 * StrictMode policy and a default font override.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor;

import android.app.Application;
import android.os.StrictMode;

import com.studio.photomotion.picturesmotion.movingpicture.effect.editor.utils.FontOverride;

public class MotionInPhotoApplication extends Application {

    public static MotionInPhotoApplication instance;


    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned only here, so it stays null until the application's onCreate has
        // run.
        instance = this;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The builder has no detections enabled, so this installs a VM policy that checks nothing.
        StrictMode.setVmPolicy(builder.build());
        FontOverride.setDefaultFont(getApplicationContext(), "serif", "fonts/lato_regular.ttf");


    }
}
