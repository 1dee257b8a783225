/*
 * Holds the album list in a static field, so it outlives the fragments that fill it until reset
 * empties it.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery;

import java.util.ArrayList;

import app.album.model.MediaList;

/**
 * What the picker keeps while the gallery is open: the image albums found on external storage.
 */
public class GalleryState {
    public static ArrayList<MediaList> albums = new ArrayList<>();

    public static void reset() {
        albums.clear();
    }
}
