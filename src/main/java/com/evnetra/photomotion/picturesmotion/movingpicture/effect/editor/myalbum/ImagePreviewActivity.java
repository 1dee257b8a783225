/*
 * Full-screen preview of one saved image, with favorite toggling, sharing to several apps, and
 * deletion. It reads "image_path" and "isfav" from the intent, loads the image with Glide into
 * previewImage, and hides the progress bar once the load succeeds or fails. setupToolbar looks up
 * every view, and setupData and setupViews then use them, so setupToolbar must run before both.
 * Deleting asks for confirmation, then either drops only the favorite entry (when opened from
 * favorites) or also deletes the file, and returns RESULT_OK before finishing.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.BaseActivity;
import app.moreapps.ui.AdManager;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.FavoritesManager;
import app.album.gallery.FileUtils;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.ShareUtils;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All assigned by findViewById in setupToolbar; they are null until it runs.
     */
    public ImageView backButton, deleteButton, previewImage,
            favButton, facebookShareButton, instagramShareButton, whatsappShareButton,
            shareImageButton, emailShareButton;
    public ProgressBar progressBar;
    public String imagePath;
    public FavoritesManager favorites;
    /**
     * 1 means the screen was opened from the favorites list; defaults to 0 when the extra is
     * absent.
     */
    public int fromFavorites;
    /**
     * Assigned in onCreate and passed to every ShareUtils call in onClick.
     */
    public Activity activity;
    public long lastClickTime = 0;

    @Override
    @SuppressLint("WrongConstant")
    public void setupViews() {
        favorites = new FavoritesManager(context);
        imagePath = getIntent().getStringExtra("image_path");
        fromFavorites = getIntent().getIntExtra("isfav", 0);
        // The heart starts selected exactly when the path is already a favorite, and onClick keeps
        // the two in step afterwards.
        favButton.setSelected(favorites.isFavorite(imagePath));

        RequestBuilder request = Glide.with(context).load(imagePath);
        // Hides the progress bar once the image has loaded or failed to load
        RequestListener loadListener = new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false leaves Glide to deliver the image to previewImage as usual; the
                // listener only hides the spinner.
                return false;
            }

            @SuppressLint("WrongConstant")
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        };
        // The listener must be attached before into(), because into() starts the request.
        request.listener(loadListener);
        request.into(previewImage);

        // Hides the delete icon and its label for favorites; the dialog still has a favorites
        // branch that only removes the entry.
        if (fromFavorites == 1) {
            deleteButton.setVisibility(View.GONE);
            findViewById(R.id.tv_delete).setVisibility(View.GONE);
        }
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public Context provideContext() {
        return this;
    }

    /**
     * Looks up the views only; listeners and image loading happen in setupData and setupViews,
     * which need these fields.
     */
    @Override
    public void setupToolbar() {
        backButton = findViewById(R.id.iv_back);
        TextView titleView = findViewById(R.id.tv_title);
        deleteButton = findViewById(R.id.iv_delete);
        previewImage = findViewById(R.id.iv_preview);
        favButton = findViewById(R.id.iv_fav);
        progressBar = findViewById(R.id.progressBar);
        LinearLayout pagerIndicator = findViewById(R.id.ll_pager_indicator);
        facebookShareButton = findViewById(R.id.iv_facebook_share);
        instagramShareButton = findViewById(R.id.iv_instagram_share);
        emailShareButton = findViewById(R.id.iv_email_share);
        whatsappShareButton = findViewById(R.id.iv_whatsup_share);
        shareImageButton = findViewById(R.id.iv_share_image);
    }

    @Override
    public void setupData() {
        backButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);
        facebookShareButton.setOnClickListener(this);
        instagramShareButton.setOnClickListener(this);
        whatsappShareButton.setOnClickListener(this);
        emailShareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Debounces all buttons together: any tap less than 1000 ms after the last accepted one is
        // ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_email_share:
                ShareUtils.shareViaEmail(activity, imagePath);
                break;
            case R.id.iv_facebook_share:
                // The package name selects the target app passed to ShareUtils.shareToApp.
                ShareUtils.shareToApp(activity, imagePath, "com.facebook.katana", true);
                break;
            case R.id.iv_fav:
                // Toggles the favorite: a path not yet stored is added and the heart is selected;
                // tapping again removes it and clears the selection.
                if (!favorites.isFavorite(imagePath)) {
                    favorites.addFavorite(imagePath);
                    favButton.setSelected(true);
                } else {
                    favorites.removeFavorite(imagePath);
                    favButton.setSelected(false);
                }
                break;
            case R.id.iv_instagram_share:
                ShareUtils.shareToApp(activity, imagePath, "com.instagram.android", true);
                break;
            case R.id.iv_share_image:
                ShareUtils.shareImage(activity, imagePath, true);
                break;
            case R.id.iv_whatsup_share:
                ShareUtils.shareToApp(activity, imagePath, "com.whatsapp", true);
                break;
        }
    }

//Image delete
    public void showDeleteDialog() {
        // Deletion goes through a confirmation dialog, so nothing is changed until "Yes" is
        // pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure want to delete this file?");

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Example: opened with isfav=1, only the favorite entry is removed and the file
                // stays on disk; opened with isfav=0, any favorite entry is removed first so it
                // does not outlive the deleted file, then the file is deleted.
                if (fromFavorites == 1) {
                    favorites.removeFavorite(imagePath);
                } else {
                    if (favorites.isFavorite(imagePath)) {
                        favorites.removeFavorite(imagePath);
                    }
                    FileUtils.deleteFile(imagePath);
                }
                // RESULT_OK with an empty intent tells the launching screen that the item was
                // removed or unfavorited and its list may need refreshing.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        };
        builder.setPositiveButton("Yes", positiveListener);
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" only closes the dialog; the preview stays open and nothing is changed.
                dialog.dismiss();
            }
        };
        builder.setNegativeButton("No", negativeListener);
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Makes the preview full screen by hiding the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sets the inherited context field that setupViews and showDeleteDialog use for
        // FavoritesManager, Glide and the dialog builder.
        context = this;
        activity = this;
        AdManager.getInstance().loadBannerAd(this, findViewById(R.id.banner_container5));

    }
}
