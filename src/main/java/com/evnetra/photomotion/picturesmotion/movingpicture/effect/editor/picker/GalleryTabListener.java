/*
 * Swaps the GalleryActivity's page on every tab selection: position 0 gets a new PhotoFragment,
 * any other position a new InstagramFragment. Unselecting or reselecting a tab does nothing, so
 * tapping the current tab keeps its page.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery.GalleryActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.fragment.PhotoFragment;
import com.google.android.material.tabs.TabLayout;

import instagram.InstagramFragment;

/**
 * Shows the page of the selected gallery tab: the photo albums for the first tab, the Instagram page
 * for the second.
 */
public class GalleryTabListener implements TabLayout.OnTabSelectedListener {
    public final GalleryActivity activity;

    public GalleryTabListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A fresh fragment is built each time; PhotoFragment does not rescan, because its albums
        // stay in GalleryState.
        if (tab.getPosition() == 0) {
            activity.showFragment(PhotoFragment.newInstance());
        } else {
            activity.showFragment(new InstagramFragment());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
