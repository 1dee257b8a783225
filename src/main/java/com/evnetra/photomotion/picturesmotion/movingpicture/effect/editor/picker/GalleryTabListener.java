package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery.GalleryActivity;
import com.google.android.material.tabs.TabLayout;

public class GalleryTabListener implements TabLayout.OnTabSelectedListener {
    public final GalleryActivity activity;

    public GalleryTabListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
