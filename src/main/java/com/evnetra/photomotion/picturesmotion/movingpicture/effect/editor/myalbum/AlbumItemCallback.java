package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum;

import app.album.gallery.GalleryAdapter;

public class AlbumItemCallback implements GalleryAdapter.ItemCallback {
    public final MyAlbumActivity activity;

    public AlbumItemCallback(MyAlbumActivity activity) {
        this.activity = activity;
    }
}
