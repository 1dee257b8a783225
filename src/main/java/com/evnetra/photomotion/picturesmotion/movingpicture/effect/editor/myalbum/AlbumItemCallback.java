/*
 * Keeps the MyAlbumActivity it was built with as the grid's item callback;
 * MyAlbumActivity.loadList makes one for each new GalleryAdapter.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum;

import app.album.gallery.GalleryAdapter;

/**
 * Ties the album grid to its activity, which opens the tapped file's preview.
 */
public class AlbumItemCallback implements GalleryAdapter.ItemCallback {
    public final MyAlbumActivity activity;

    public AlbumItemCallback(MyAlbumActivity activity) {
        this.activity = activity;
    }
}
