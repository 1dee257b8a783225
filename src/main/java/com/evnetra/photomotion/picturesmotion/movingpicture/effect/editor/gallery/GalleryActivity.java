/*
 * Hosts a two-tab gallery picker, with Photo and Instagram tabs, whose tab changes are handled by
 * GalleryTabListener, and swaps fragments into simpleFrameLayout through showFragment. onCreate
 * builds both tabs, selects the first and shows PhotoFragment directly. Closing, through either
 * the debounced close icon or the back key, resets GalleryState and clears SharedImageData.images
 * before finishing. The picker's shared selection therefore starts empty the next time the gallery
 * opens.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import app.moreapps.ui.AdManager;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.GalleryTabListener;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.data.SharedImageData;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.fragment.PhotoFragment;
import com.common.config.AdConfig;
import com.google.android.material.tabs.TabLayout;

public class GalleryActivity extends FragmentActivity implements View.OnClickListener {
    public static GalleryActivity instance;
    public TextView titleView;
    public ImageView closeButton;
    public TabLayout tabLayout;
    public Activity activity;
    public Animation shakeAnimation;
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        instance = this;
        activity = this;
        AdManager.getInstance().loadBannerAd(this, findViewById(R.id.banner_container2));
        tabLayout = findViewById(R.id.simpleTabLayout);
        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.iv_close);

        TabLayout.Tab tabOne = tabLayout.newTab();

        tabOne.setText(getResources().getString(R.string.Photo));
        tabOne.setIcon(R.drawable.tab_photo_selector);
        tabLayout.addTab(tabOne);
        // The first tab is selected before the listener is attached below, so GalleryTabListener
        // is not notified of this selection; that is why PhotoFragment is shown explicitly
        // afterwards.
        tabOne.select();

        TabLayout.Tab tabTwo= tabLayout.newTab();
        tabTwo.setText(getResources().getString(R.string.Instagram));
        tabTwo.setIcon(R.drawable.tab_instagram_selection);
        tabLayout.addTab(tabTwo);

        closeButton.setOnClickListener(this);

        // The listener receives this activity; tab changes made after this point go through it.
        tabLayout.setOnTabSelectedListener(new GalleryTabListener(this));

        showFragment(PhotoFragment.newInstance());

        try {
            if (AdConfig.shouldShowAds(activity)) {
                shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                shakeAnimation.setRepeatCount(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Same one-second debounce as the other screens: a tap less than 1000 ms after the last
        // accepted one is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if(view.getId() == R.id.iv_close)
        {
            onBackPressed();
        }

    }

    /**
     * replace removes whatever fragment currently occupies the container, and nothing is added to
     * the back stack, so the back key closes the activity instead of returning to an earlier tab's
     * fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.simpleFrameLayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the transaction asynchronously, so the new fragment is not attached
        // when this method returns.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the shared picker state is cleared first and the
        // activity is finished directly, so the close icon and the back key end in the same state.
        GalleryState.reset();
        SharedImageData.images.clear();
        this.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


}
