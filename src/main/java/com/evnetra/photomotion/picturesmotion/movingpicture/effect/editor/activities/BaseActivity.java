/*
 * Template base for activities. onCreate stores the subclass's provideContext() result in context.
 * setContentView(int) inflates the layout and then runs setupToolbar, setupListeners, setupViews
 * and setupData in that order. Call it after super.onCreate, so that context is already set when
 * the hooks run. The other setContentView overloads do not run these hooks.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    public Context context;

    public abstract Context provideContext();

    public abstract void setupData();

    public abstract void setupViews();

    public abstract void setupListeners();

    public abstract void setupToolbar();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = provideContext();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Run the setup hooks once the layout is in place.
        setupToolbar();
        setupListeners();
        setupViews();
        setupData();
    }
}
