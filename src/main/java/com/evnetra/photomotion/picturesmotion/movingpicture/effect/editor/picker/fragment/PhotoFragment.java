/*
 * On first display, walks external storage depth first and makes one MediaList for each folder
 * that directly holds image files. The result is kept in GalleryState.albums. AlbumAdapter shows
 * each album's first image, folder name and count. A tap copies the album's paths into the
 * picker's SharedImageData.images and starts AlbumImagesActivity with the folder name.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery.AlbumImagesActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery.GalleryState;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.data.SharedImageData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.album.model.MediaEntry;
import app.album.model.MediaList;

/**
 * The gallery's Photo page: the folders of external storage that hold images, one row per album
 * (first image, folder name, image count). A tap opens that album's grid.
 */
public class PhotoFragment extends Fragment {

    public static PhotoFragment newInstance() {
        return new PhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        // The scan is kept in GalleryState until the gallery closes, so switching tabs does not
        // scan again.
        if (GalleryState.albums.isEmpty()) {
            // An empty result, as when no folder holds images, makes the next onCreateView scan
            // again.
            scan(Environment.getExternalStorageDirectory(), GalleryState.albums);
        }
        RecyclerView recyclerView = view.findViewById(R.id.rcv_albums);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new AlbumAdapter(GalleryState.albums));
        return view;
    }

    /**
     * Adds an album for dir when it holds image files, then for each folder below it.
     */
    public static void scan(File dir, ArrayList<MediaList> albums) {
        // listFiles returns null when dir can't be read or isn't a directory; such a folder and
        // everything under it is skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // File order sorts by path, so both the images in an album and the subfolders scanned
        // below come in path order.
        Arrays.sort(files);
        MediaList album = new MediaList();
        // Only the folder's own name is kept, so two folders with the same name in different
        // places show the same title.
        album.title = dir.getName();
        for (File file : files) {
            if (file.isFile() && isImage(file.getName())) {
                MediaEntry entry = new MediaEntry();
                entry.name = file.getAbsolutePath();
                // position is the entry's index in its album: the first image gets 0, the next 1.
                entry.position = album.getItems().size();
                album.getItems().add(entry);
            }
        }
        // Folders with no direct image files are left out, though their subfolders are still
        // scanned. So every album in the list has a first item for its thumbnail.
        if (!album.getItems().isEmpty()) {
            album.subtitle = String.valueOf(album.getItems().size());
            albums.add(album);
        }
        // Subfolders are scanned after the folder's own album is added, so with images in both, a/
        // is listed before a/b/.
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, albums);
            }
        }
    }

    public static boolean isImage(String name) {
        // Matches only the lower-cased file extension, so PHOTO.JPG counts and the file's content
        // is never checked.
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    /**
     * Opens the album's grid with its images in SharedImageData.images.
     */
    public void openAlbum(MediaList album) {
        // Cleared first, so the grid shows only this album's paths, in scan order.
        SharedImageData.images.clear();
        for (MediaEntry entry : album.getItems()) {
            SharedImageData.images.add(entry.name);
        }
        Intent intent = new Intent(getActivity(), AlbumImagesActivity.class);
        intent.putExtra("album_name", album.title);
        getActivity().startActivity(intent);
    }

    /**
     * Rows of the album list.
     */
    public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<MediaList> albums;

        public AlbumAdapter(ArrayList<MediaList> albums) {
            this.albums = albums;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_album, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MediaList album = albums.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_album_title)).setText(album.title);
            ((TextView) holder.itemView.findViewById(R.id.tv_album_count)).setText(album.subtitle);
            // get(0) always finds an entry, since scan adds only albums with at least one image.
            Glide.with(PhotoFragment.this).load(new File(album.getItems().get(0).name))
                    .into((ImageView) holder.itemView.findViewById(R.id.iv_album_thumb));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbum(album);
                }
            });
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    }
}
