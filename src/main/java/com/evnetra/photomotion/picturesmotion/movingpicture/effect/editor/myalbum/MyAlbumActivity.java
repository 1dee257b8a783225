package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum;

import android.app.Activity;
import android.content.Context;

import app.album.gallery.GalleryAdapter;

public class MyAlbumActivity extends Activity {
    public Context context;
    public int isFavorite;
    public GalleryAdapter adapter;
}
