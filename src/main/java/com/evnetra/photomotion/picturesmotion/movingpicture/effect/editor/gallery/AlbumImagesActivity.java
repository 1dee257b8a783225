/*
 * Shows the images held in SharedImageData.images as a three-column grid under a banner ad, titled
 * with the "album_name" intent extra. onCreate wires the grid, title and back button only when
 * SharedImageData.isAvailable returns true; otherwise the layout appears with no adapter and no
 * click handling. Taps are debounced to one per second, and the back icon routes through
 * onBackPressed, which finishes with a slide-out transition. onResume hides the ad placeholder
 * whenever AdConfig says ads should not be shown.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import app.moreapps.ui.AdManager;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.adapter.AlbumImagesAdapter;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.data.SharedImageData;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget.GridSpacingItemDecoration;
import com.common.config.AdConfig;

public class AlbumImagesActivity extends Activity implements View.OnClickListener {
    /**
     * Static handle set to the most recently created instance in onCreate, and passed as the
     * context to AdConfig.shouldShowAds.
     */
    public static AlbumImagesActivity instance;
    public RecyclerView recyclerView;
    public TextView titleView;
    public ImageView backButton;
    public GridLayoutManager layoutManager;
    public AlbumImagesAdapter adapter;
    public Activity activity;
    public Animation shakeAnimation;
    /**
     * Elapsed-realtime timestamp of the last accepted tap; starting at 0 lets the first tap
     * through once the device has been up longer than a second.
     */
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_albumimages);
        activity = this;
        instance = this;
        AdManager.getInstance().loadBannerAd(this, findViewById(R.id.banner_container3));
        if (SharedImageData.isAvailable(this)) {
            recyclerView = findViewById(R.id.rcv_album_images);
            titleView = findViewById(R.id.tv_title_album_image);
            backButton  = findViewById(R.id.iv_back_album_image);

            // The decoration below is given the same span count of 3, so changing the column count
            // here means changing it there too.
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
            // The adapter is attached before the title is read, so if the intent carries no extras
            // and getExtras() returns null, the thrown exception is caught after the grid is
            // already populated and the title keeps its layout default.
            try {
                adapter = new AlbumImagesAdapter(this, SharedImageData.images);
                recyclerView.setAdapter(adapter);
                titleView.setText(getIntent().getExtras().getString("album_name"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Registered outside the try block so the back button still works when adapter setup
            // or the title lookup fails.
            backButton.setOnClickListener(this);

            try {
                // shakeAnimation stays null when ads are not shown, so any use of it must check
                // for null.
                if (AdConfig.shouldShowAds(instance)) {
                    shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                    shakeAnimation.setRepeatCount(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View view) {
        // Example: with lastClickTime at 5000 ms, a tap at 5600 gives 600 < 1000 and is ignored; a
        // tap at 6000 gives exactly 1000 and is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (view.getId() == R.id.iv_back_album_image) {
            onBackPressed();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        if (!AdConfig.shouldShowAds(activity)) {
            View adPlaceholder = findViewById(R.id.fl_adplaceholder);
            adPlaceholder.setVisibility(View.GONE);
        }
    }
}
