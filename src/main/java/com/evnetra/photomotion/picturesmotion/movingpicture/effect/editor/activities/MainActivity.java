/*
 * Home screen that routes each tapped tile by its view id. Gallery and camera go through Dexter
 * permission checks, handled by the gallery and editor listeners. My Album opens after an
 * interstitial ad, while share, rate and more-apps launch outside intents. onCreate sets up ads
 * and loads a banner. When a result with request code 101 comes back OK, onActivityResult copies
 * pendingUri into SharedImageData and opens CropImageActivity after an interstitial.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.RateActivity;
import app.moreapps.ui.AdManager;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.MyAlbumActivity;
import permission.EditorPermissionListener;
import permission.GalleryPermissionListener;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.image.SharedImageData;
import com.karumi.dexter.Dexter;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public MainActivity mainActivity;
    public LinearLayout galleryLayout, cameraLayout, myAlbumLayout, shareLayout, rateLayout, moreAppsLayout;
    /**
     * Request code that onActivityResult matches against. That method's parameter has the same
     * name, hence this.requestCode there.
     */
    public int requestCode = 101;
    /**
     * Must hold the image Uri before the matching result arrives; if it is still null, the result
     * ends in an error toast.
     */
    public Uri pendingUri = null;
    public String[] permissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Same object as this; it is passed to Dexter and Toast.
        mainActivity = this;
        galleryLayout = findViewById(R.id.main_cl_gallery);
        cameraLayout = findViewById(R.id.main_cl_camera);
        myAlbumLayout = findViewById(R.id.main_cl_myAlbum);
        shareLayout = findViewById(R.id.main_cl_shareApp);
        rateLayout = findViewById(R.id.main_cl_rate);
        moreAppsLayout = findViewById(R.id.main_cl_moreApps);

        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        myAlbumLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        AdManager.getInstance().initAds(this);
        AdManager.getInstance().loadBannerAd(this, findViewById(R.id.banner_container1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_cl_gallery:
                // Gallery asks only for write storage, while the camera case below asks for all
                // three entries of permissions, including the camera.
                Dexter.withActivity(mainActivity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new GalleryPermissionListener(this)).check();
                break;

            case R.id.main_cl_camera:
                Dexter.withActivity(this)
                        .withPermissions(permissions)
                        .withListener(new EditorPermissionListener(this))
                        .check();
                break;

            case R.id.main_cl_myAlbum:
                // The album opens only in onComplete, so navigation waits for AdManager's
                // callback.
                AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(MainActivity.this, MyAlbumActivity.class);
                        startActivity(intent);
                    }
                });
                break;

            case R.id.main_cl_shareApp:
                String appName = getResources().getString(R.string.app_name);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String shareMessage = "Download this amazing " + appName + " app from play store\n\n";
                // The shared text is the message followed by the store page link built from this
                // app's package name.
                share.putExtra(Intent.EXTRA_TEXT, shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                startActivity(Intent.createChooser(share, "Choose one"));
                break;

            case R.id.main_cl_rate:

                // The market scheme opens this app's listing in the store app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;

            case R.id.main_cl_moreApps:
                String developerId = getString(R.string.account_name);
                // The developer page is chosen by the account_name string resource.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MainActivity", "onActivityResult: ");
        if (requestCode == this.requestCode) {
            // Cancelled or failed results, and any other request code, are ignored without
            // feedback.
            if (resultCode == Activity.RESULT_OK) {
                if (pendingUri == null) {
                    Toast.makeText(mainActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // CropImageActivity reads from SharedImageData, so both fields are set before it
                // starts. path takes only the Uri's path component.
                SharedImageData.imageUri = pendingUri;
                SharedImageData.path = pendingUri.getPath();

                AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(MainActivity.this, CropImageActivity.class));
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens RateActivity and finishes this activity, so the home screen does not stay on
        // the stack.
        Intent intent = new Intent(MainActivity.this, RateActivity.class);
        startActivity(intent);
        finish();
    }
}
