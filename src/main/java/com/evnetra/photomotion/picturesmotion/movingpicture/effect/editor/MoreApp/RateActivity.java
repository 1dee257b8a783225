/*
 * Shows a rating screen whose smiley control and submit button both open this app's store page,
 * trying the market scheme first and falling back to the https page. Cancel closes the task's
 * activities, back returns to MoreAppActivity, and native and banner ads load when the screen is
 * created.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.moreapps.ui.AdManager;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.hsalf.smilerating.SmileRating;

public class RateActivity extends Activity {

    public SmileRating smileRating;

    /**
     * Back opens a new MoreAppActivity and finishes this one, so the rating screen does not stay
     * beneath it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(RateActivity.this, MoreAppActivity.class));
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);



        Button ratingcancel = findViewById(R.id.ratingcancel);
        ratingcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity.
                finishAffinity();
            }
        });


        Button rateMe = findViewById(R.id.ratingSubmitButton);
       smileRating = findViewById(R.id.smile_rating);
        smileRating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                try {
                    // The market scheme needs an installed app that handles it; without one,
                    // ActivityNotFoundException sends the user to the https page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        rateMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same market-first, https-fallback order as the rating listener above.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });





        // Ads load after the listeners are set, into this layout's native placeholder and the
        // banner container.
        AdManager.getInstance().loadNativeAd(this, findViewById(R.id.fl_adplaceholder),findViewById(R.id.native_ad_containerss));

        AdManager.getInstance().loadBannerAd(this, findViewById(R.id.banner_container7));
    }

}
