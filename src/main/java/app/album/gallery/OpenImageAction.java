/*
 * When the ad callback completes, starts the image preview for the stored path and passes the
 * activity's favourite flag. The result comes back to the activity under request code 101.
 */
package app.album.gallery;

import android.content.Intent;

import app.moreapps.ui.AdManager;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.AlbumItemCallback;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.ImagePreviewActivity;

public class OpenImageAction implements AdManager.AdCallback {
    public final AlbumItemCallback owner;
    public final String path;

    public OpenImageAction(AlbumItemCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(owner.activity.context, ImagePreviewActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("isfav", owner.activity.isFavorite);
        owner.activity.startActivityForResult(intent, 101);
    }
}
