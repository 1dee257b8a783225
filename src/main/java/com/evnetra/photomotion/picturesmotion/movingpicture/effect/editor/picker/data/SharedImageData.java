/*
 * Static list filled by PhotoFragment.openAlbum; isAvailable is true when it holds at least one
 * path, whatever context it is given.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * The image paths of the album picked in the gallery, shown by the album grid.
 */
public class SharedImageData {
    public static ArrayList<String> images = new ArrayList<>();

    public static boolean isAvailable(Context context) {
        return !images.isEmpty();
    }
}
