/*
 * Restarts the preview's video view each time playback reaches the end, so the video plays in a
 * loop.
 */
package app.album.gallery;

import android.media.MediaPlayer;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.VideoPreviewActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPreviewActivity activity;

    public VideoCompletionListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.start();
    }
}
