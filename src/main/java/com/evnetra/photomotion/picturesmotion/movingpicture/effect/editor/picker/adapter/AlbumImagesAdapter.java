/*
 * Binds each path in images to one grid cell and loads the file with Glide into iv_album_image. A
 * tap stores the path and a file Uri in the image SharedImageData that CropFragment reads, then
 * starts CropImageActivity.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.CropImageActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.image.SharedImageData;

import java.io.File;
import java.util.List;

/**
 * Grid cells of one album's images (Glide thumbnails); a tap hands the image to the crop screen.
 */
public class AlbumImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<String> images;

    public AlbumImagesAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_album_image, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // cell.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String path = images.get(position);
        ImageView imageView = holder.itemView.findViewById(R.id.iv_album_image);
        // Glide.with(activity) ties the load to the activity's lifecycle. into replaces any
        // earlier load aimed at a reused cell's ImageView.
        Glide.with(activity).load(new File(path)).into(imageView);
        // The listener is set again on every bind, so a recycled cell opens the path captured for
        // its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are set before the start. CropFragment compares path with
                // CropCache.path to decide whether to decode again.
                SharedImageData.path = path;
                SharedImageData.imageUri = Uri.fromFile(new File(path));
                activity.startActivity(new Intent(activity, CropImageActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
