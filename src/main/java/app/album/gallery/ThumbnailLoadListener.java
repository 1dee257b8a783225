/*
 * Hides a cell's progress bar once Glide finishes loading its thumbnail, whether the load failed
 * or succeeded.
 */
package app.album.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ThumbnailLoadListener implements RequestListener {

    public final GalleryAdapter.ViewHolder holder;

    public ThumbnailLoadListener(GalleryAdapter outer, GalleryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false leaves the failure to Glide's default handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;

        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide put the loaded image into the thumbnail view itself.
        return false;
    }
}
