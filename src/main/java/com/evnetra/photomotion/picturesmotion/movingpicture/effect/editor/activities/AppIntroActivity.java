/*
 * Runs a three-page intro: a ViewPager shows one fragment per page, a row of dot images marks the
 * selected page, and a text view shows the matching entry of descriptions. onCreate builds the
 * dots from the adapter's count. A page-change listener then keeps currentPage, the text and the
 * dots in step with the pager. The forward button reads currentPage to decide what to do: it
 * advances the pager, or on the last page it opens MoreAppActivity and closes the intro.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

public class AppIntroActivity extends FragmentActivity {

    public LinearLayout dotsContainer;
    public ImageView[] dotViews;
    public ViewPager viewPager;
    /**
     * Index of the selected page. Only the page-change listener sets it, so it stays 0 until the
     * first swipe or button tap.
     */
    public int currentPage;
    public int dotCount;
    public PagerAdapter pagerAdapter;
    public TextView descriptionView;
    public ImageView nextButton;
    /**
     * One text per page, looked up by page index, so its length must match the adapter's count of
     * pages.
     */
    public String[] descriptions = {"Masking Tool Is Used For Create Mask On Picture to Stable Particular Part Of Your Picture and Your Remaining Part Will Be In Motion.",
            "Motion Tool Is Used For Give Motion In Your Picture,Draw Arrow In Your Picture in any Direction To Give Motion to Your Picture.",
            "When You Used Motion Tool In Picture Other Part Will Also Move ,So For That Using Stabilization Tool You Can Stable Unnecessary Part Of Your Picture."} ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_intro);
        viewPager = findViewById(R.id.viewPager);
        descriptionView = findViewById(R.id.intro_tv_description);
        dotsContainer = findViewById(R.id.sliderDots);
        nextButton = findViewById(R.id.intro_iv_forwardnavigation);
        pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // This is 3, from IntroPagerAdapter.getCount(). It sizes the dot array, and the branches and
        // descriptions below assume it.
        dotCount = pagerAdapter.getCount();
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so each dot gets 8 px of space on its left and right.
            params.setMargins(8, 0, 8, 0);

            dotsContainer.addView(dotViews[i], params);
        }

        // Marks page 0 as selected at start, because the listener below is not called for the page
        // shown first.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (currentPage == 0) {
                    descriptionView.setText(descriptions[0]);
                } else if (currentPage == 1) {
                    descriptionView.setText(descriptions[1]);
                } else if (currentPage == 2) {
                    descriptionView.setText(descriptions[2]);
                }

                // Every dot is reset to inactive first, so only the dot at position ends up
                // active.
                for (int i = 0; i < dotCount; i++) {
                    dotViews[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dotViews[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }
        });

        // currentPage still holds its default of 0 here, so on start this shows the first page's
        // text.
        if (currentPage == 0) {
            descriptionView.setText(descriptions[currentPage]);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // On the last page open the next screen, otherwise go to the next page.
                if (currentPage == 2) {
                    startActivity(new Intent(AppIntroActivity.this, MoreAppActivity.class));
                    // Finishing removes the intro, so pressing Back on the next screen does not
                    // return to it.
                    finish();
                } else {
                    // Example: on page 1 this requests page 2 with smooth scrolling.
                    // onPageSelected(2) then sets currentPage to 2, so the next tap takes the
                    // branch above.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1), true);
                }
            }
        });

    }

    /**
     * Supplies exactly three pages, each a fragment that IntroPageFragment builds for its index.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {
        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            return IntroPageFragment.newInstance(position);
        }
    }

}
