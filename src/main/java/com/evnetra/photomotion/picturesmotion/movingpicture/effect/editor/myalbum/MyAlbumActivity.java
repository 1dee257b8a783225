/*
 * Shows a two-column grid whose items come either from FileUtils.loadFiles or from
 * FavoritesManager.getFavorites, as isFavorite chooses. Each loadList builds a fresh
 * GalleryAdapter and AlbumItemCallback and replaces the RecyclerView's adapter. So toggling the
 * mode, or returning from a preview, redisplays the list as it now stands.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.FavoritesManager;

import app.album.gallery.FileUtils;
import app.album.gallery.GalleryAdapter;

/**
 * The album of saved clips in a grid; the favourites toggle switches to the favourite files,
 * which open their previews with isFavorite = 1. A preview's result (request 101) reloads the
 * list.
 */
public class MyAlbumActivity extends Activity implements View.OnClickListener {
    public Context context;
    /**
     * 1 while the favourites view is shown, else 0; the previews get it as "isfav".
     */
    public int isFavorite;
    public GalleryAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView favoritesButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        context = this;
        recyclerView = findViewById(R.id.rv_my_album);
        favoritesButton = findViewById(R.id.iv_favorites);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        favoritesButton.setOnClickListener(this);
        // isFavorite starts at 0, so the first load shows all files.
        loadList();
    }

    // The items are set before the adapter is attached, as GalleryAdapter needs.
    public void loadList() {
        adapter = new GalleryAdapter(context, new AlbumItemCallback(this));
        if (isFavorite == 1) {
            adapter.items = new FavoritesManager(context).getFavorites();
        } else {
            adapter.items = FileUtils.loadFiles(context);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Flips between 0 and 1; the button's selected state follows it before the list is rebuilt
        // for the new mode.
        isFavorite = isFavorite == 1 ? 0 : 1;
        favoritesButton.setSelected(isFavorite == 1);
        loadList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, so RESULT_CANCELED refreshes the list just as
        // RESULT_OK does.
        if (requestCode == 101) {
            loadList();
        }
    }
}
