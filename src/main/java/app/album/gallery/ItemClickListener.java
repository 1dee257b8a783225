/*
 * On a tap, chooses a preview action by the file's extension and hands it to the shared
 * interstitial ad manager as its ad callback.
 */
package app.album.gallery;

import android.view.View;

import app.moreapps.ui.AdManager;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.AlbumItemCallback;

import common.ui.click.ViewClickListener;

public class ItemClickListener extends ViewClickListener {
    public final int position;
    public final GalleryAdapter adapter;

    public ItemClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onViewClick(View v) {
        AdManager adManager;
        AdManager.AdCallback callback;
        AlbumItemCallback albumCallback = (AlbumItemCallback) adapter.callback;

        // The path comes from the activity's adapter list at the stored position, not from this
        // listener's own adapter field.
        String file = albumCallback.activity.adapter.items.get(position);

        // Only a "gif" extension, in any case, opens the image preview; every other file opens the
        // video preview.
        if (FileUtils.hasExtension(file, "gif")) {
            adManager = AdManager.getInstance();
            callback = new OpenImageAction(albumCallback, file);
        } else {
            adManager = AdManager.getInstance();
            callback = new OpenVideoAction(albumCallback, file);
        }

        adManager.showInterstitial(callback);
    }
}
