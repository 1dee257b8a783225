/*
 * Shows a screen with an app grid, two rate cards and a start button, and fetches the app list
 * with a POST through a Volley RequestQueue backed by a disk cache in the app's cache directory. A
 * loading dialog is shown before the request is queued, and the request and both of its listeners
 * receive this activity. The rate cards open the app's store page. The start button opens
 * MainActivity only after the AdManager interstitial callback completes. Static fields hold ad and
 * app identifiers that are assigned once, when the class loads.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import app.animation.AnimatedDrawable;
import app.moreapps.ui.AdManager;
import app.moreapps.ui.AppItem;
import app.moreapps.ui.CachedJsonRequest;
import app.moreapps.ui.JsonErrorListener;
import app.moreapps.ui.JsonSuccessListener;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MotionInPhotoApplication;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreAppActivity extends Activity {

    public RecyclerView moreAppsGrid;
    /**
     * Each new instance starts from this base string with app_id 44; the debug flag is appended
     * per instance in onCreate.
     */
    public String moreAppsUrl = "https://www.appvendor.example/AppAPI/get_ads_n_app.php?app_id=" + 44;
    public Dialog loadingDialog;
    public List<AppItem> appItems = new ArrayList<>();
    public static String admobAppId;
    public static String admobBannerUnitId;
    public static String admobInterstitialUnitId;
    public static String admobRewardedUnitId;
    public static String admobNativeUnitId;
    public static String admobOpenUnitId;
    public static String admobSplashUnitId;
    public static String facebookPlacementOne;
    public static String facebookPlacementTwo;
    public static String facebookPlacementThree;
    public static String facebookPlacementFour;
    public static String facebookPlacementFive;
    public static String facebookPlacementSix;
    public static String facebookPlacementSeven;
    public static String placeholderId;
    public static String admobSecondaryUnitId;
    public static String appKey;
    public static int statusCode;
    public ImageView  startButton;
    public CardView rateCardOne, rateCardTwo;
    public RequestQueue queue;

    static {
        new ArrayList<>();
        admobAppId = "YOUR_ADMOB_APP_ID";
        admobBannerUnitId = "YOUR_ADMOB_AD_UNIT_ID_1";
        admobInterstitialUnitId = "YOUR_ADMOB_AD_UNIT_ID_2";
        admobRewardedUnitId = "YOUR_ADMOB_AD_UNIT_ID_3";
        admobNativeUnitId = "YOUR_ADMOB_AD_UNIT_ID_4";
        admobOpenUnitId = "YOUR_ADMOB_AD_UNIT_ID_5";
        admobSplashUnitId = "YOUR_ADMOB_AD_UNIT_ID_6";
        facebookPlacementOne = "YOUR_FACEBOOK_PLACEMENT_ID_1";
        facebookPlacementTwo = "YOUR_FACEBOOK_PLACEMENT_ID_2";
        facebookPlacementThree = "YOUR_FACEBOOK_PLACEMENT_ID_3";
        facebookPlacementFour = "YOUR_FACEBOOK_PLACEMENT_ID_4";
        facebookPlacementFive = "YOUR_FACEBOOK_PLACEMENT_ID_5";
        facebookPlacementSix = "YOUR_FACEBOOK_PLACEMENT_ID_6";
        facebookPlacementSeven = "YOUR_FACEBOOK_PLACEMENT_ID_7";
        admobSecondaryUnitId = "YOUR_ADMOB_AD_UNIT_ID_7";
        appKey = "YOUR_APP_KEY";
        statusCode = 0;
    }



    /**
     * Builds the views, shows the loading dialog, wires the buttons, then starts the queue and
     * adds the request; the request is added last so that the URL already carries the debug flag.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);

        // Adds "&debug=true&" or "&debug=false&" from FLAG_DEBUGGABLE onto the URL as it stands.
        // The field is per instance, so each activity adds it once.
        moreAppsUrl += "&debug" + "=" + (0 != (getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE)) + "&";
        MotionInPhotoApplication application = MotionInPhotoApplication.instance;
        moreAppsGrid = findViewById(R.id.grid_More_Apps);

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        // The spinner runs while the dialog shows it.
        ((ImageView) loadingDialog.findViewById(R.id.loading_spinner)).setImageDrawable(new AnimatedDrawable());
        // A non-cancelable dialog is not closed by back presses or outside taps, so it stays up
        // until code dismisses it.
        loadingDialog.setCancelable(false);
        // A transparent window background leaves only the dialog layout visible around the
        // spinner.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
        rateCardOne = findViewById(R.id.btnrate1);
        rateCardTwo = findViewById(R.id.btnrate2);
        startButton = findViewById(R.id.btnStart);
        rateCardOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStorePage();
            }
        });
        rateCardTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStorePage();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMainActivity();
            }
        });

        // HurlStack performs HTTP through HttpURLConnection, and BasicNetwork wraps it so the
        // queue can run requests and cache responses in the "volley" folder.
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(getCacheDir(), "volley");
        queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // start() launches the queue's cache and network dispatcher threads; without it, the
        // request added next would never be sent.
        queue.start();
        queue.add(new CachedJsonRequest(this, Request.Method.POST, moreAppsUrl, null, new JsonSuccessListener(this), new JsonErrorListener(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dispatcher threads end with the screen.
        queue.stop();
    }

    /**
     * Static entry point that lets code holding an instance start the native ad load on it.
     */
    public static void refreshNativeAds(MoreAppActivity activity) {
        activity.showNativeAds();
    }

    /**
     * The launch sits inside onComplete, so MainActivity opens only once AdManager calls back;
     * this activity is not finished and stays in the back stack.
     */
    public void openMainActivity() {
        AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                startActivity(new Intent(MoreAppActivity.this, MainActivity.class));
            }
        });


    }

    /**
     * Opens the https store page for this app's own package name with ACTION_VIEW, leaving the
     * choice of handler to the system.
     */
    public void openPlayStorePage() {
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    /**
     * initAds runs before loadNativeAd on every call; the ad is placed using this layout's
     * placeholder and container views.
     */
    public final void showNativeAds() {
        AdManager.getInstance().initAds(this);
        AdManager.getInstance().loadNativeAd(this, findViewById(R.id.fl_adplaceholder2), findViewById(R.id.native_ad_containers2));



    }
}
