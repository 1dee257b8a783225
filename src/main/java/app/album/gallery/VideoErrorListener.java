/*
 * Reports every playback error as not handled by returning false, leaving the response to the
 * player's default handling.
 */
package app.album.gallery;

import android.media.MediaPlayer;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.VideoPreviewActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public VideoErrorListener(VideoPreviewActivity activity) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
