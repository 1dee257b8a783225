/*
 * Reads the file path and the "isfav" flag from its intent, points a VideoView at the file, and
 * hands preparation, completion and errors to listener objects built with this activity.
 * setupToolbar looks up the views and setupData makes this activity their click listener.
 * setupViews uses favButton, so it relies on the views having been found first. Every tap passes a
 * one-second debounce before the switch picks the action. Sharing goes through ShareUtils with the
 * video type and the heart through FavoritesManager. Deletion goes through a confirmation dialog
 * that ends the activity with RESULT_OK.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.BaseActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.FavoritesManager;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.ShareUtils;

import app.album.gallery.FileUtils;
import app.album.gallery.VideoCompletionListener;
import app.album.gallery.VideoErrorListener;
import app.album.gallery.VideoPreparedListener;

/**
 * Full-screen preview of one video file passed as "video_path", played in a loop. It offers the
 * image preview's actions: favourite toggle, sharing to several apps, and deletion.
 */
public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    public VideoView videoView;
    public ImageView backButton, deleteButton, favButton, facebookShareButton, instagramShareButton,
            whatsappShareButton, shareVideoButton, emailShareButton;
    /**
     * Path of the shown file; every share, favourite and delete action works on this one string.
     */
    public String videoPath;
    public FavoritesManager favorites;
    /**
     * Read from the "isfav" extra; when it is 1 the delete button is hidden, and deleting only
     * drops the favourite entry while keeping the file.
     */
    public int fromFavorites;
    /**
     * This activity itself, set in onCreate; ShareUtils takes it to start the chooser.
     */
    public Activity activity;
    /**
     * Time of the last accepted tap in SystemClock.elapsedRealtime milliseconds. Starting at 0
     * lets the first tap through once more than 1000 ms have passed since boot.
     */
    public long lastClickTime = 0;

    @Override
    public void setupViews() {
        favorites = new FavoritesManager(context);
        videoPath = getIntent().getStringExtra("video_path");
        fromFavorites = getIntent().getIntExtra("isfav", 0);
        // The heart starts selected when the path is already stored as a favourite.
        favButton.setSelected(favorites.isFavorite(videoPath));

        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        // The listeners are attached before the path is set, so they are in place before the
        // VideoView starts preparing the file.
        videoView.setVideoPath(videoPath);

        // When opened from the favourites list, both the delete icon and its tv_delete label are
        // hidden.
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

    @Override
    public void setupToolbar() {
        backButton = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.iv_delete);
        favButton = findViewById(R.id.iv_fav);
        videoView = findViewById(R.id.video_view);
        facebookShareButton = findViewById(R.id.iv_facebook_share);
        instagramShareButton = findViewById(R.id.iv_instagram_share);
        emailShareButton = findViewById(R.id.iv_email_share);
        whatsappShareButton = findViewById(R.id.iv_whatsup_share);
        shareVideoButton = findViewById(R.id.iv_share_image);
    }

    @Override
    public void setupData() {
        backButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareVideoButton.setOnClickListener(this);
        facebookShareButton.setOnClickListener(this);
        instagramShareButton.setOnClickListener(this);
        whatsappShareButton.setOnClickListener(this);
        emailShareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Drops taps within 1000 ms of the last accepted one.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Recorded before the switch, so a tap on any registered view, whatever it does, counts
        // toward the debounce.
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_email_share:
                ShareUtils.shareViaEmail(activity, videoPath);
                break;
            case R.id.iv_facebook_share:
                ShareUtils.shareToApp(activity, videoPath, "com.facebook.katana", false);
                break;
            case R.id.iv_fav:
                // Decides from the stored set, then sets the heart to match what was written.
                if (!favorites.isFavorite(videoPath)) {
                    favorites.addFavorite(videoPath);
                    favButton.setSelected(true);
                } else {
                    favorites.removeFavorite(videoPath);
                    favButton.setSelected(false);
                }
                break;
            case R.id.iv_instagram_share:
                ShareUtils.shareToApp(activity, videoPath, "com.instagram.android", false);
                break;
            case R.id.iv_share_image:
                ShareUtils.shareImage(activity, videoPath, false);
                break;
            case R.id.iv_whatsup_share:
                ShareUtils.shareToApp(activity, videoPath, "com.whatsapp", false);
                break;
        }
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure want to delete this file?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deleting from the favourites view never touches the file. Otherwise the
                // favourite entry is dropped first, so no stored path is left pointing at a
                // deleted file.
                if (fromFavorites == 1) {
                    favorites.removeFavorite(videoPath);
                } else {
                    if (favorites.isFavorite(videoPath)) {
                        favorites.removeFavorite(videoPath);
                    }
                    FileUtils.deleteFile(videoPath);
                }
                // Ends with RESULT_OK and an empty intent; the caller's onActivityResult receives
                // it after finish.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_video_preview);
        // FLAG_FULLSCREEN hides the status bar while the preview is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
