/*
 * Binds a list of media file paths to grid cells and loads each thumbnail with Glide while a
 * progress bar is shown. ThumbnailLoadListener hides the bar when loading ends, and
 * ItemClickListener uses the stored callback to open the tapped item. items must be set before the
 * adapter is used, since getItemCount reads its size.
 */
package app.album.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * Declares no methods; ItemClickListener casts the stored callback to AlbumItemCallback, so
     * that is the type it must hold.
     */
    public interface ItemCallback {
    }
    public ArrayList<String> items;

    public Context context;
    public ItemCallback callback;

    public GalleryAdapter(Context context, ItemCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_album, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Shown again on every bind, because a recycled holder may still have its bar hidden from
        // an earlier load.
        holder.progressBar.setVisibility(View.VISIBLE);

        Glide.with(context).load(items.get(position))
                .listener(new ThumbnailLoadListener(this, holder))
                .into(holder.thumbnail);

        // Each bind replaces the old listener with one that keeps the position from this bind.
        holder.thumbnail.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
