/*
 * Starts the preview's video view as soon as the player is prepared, so playback begins without a
 * tap.
 */
package app.album.gallery;

import android.media.MediaPlayer;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.VideoPreviewActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPreviewActivity activity;

    public VideoPreparedListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
    }
}
