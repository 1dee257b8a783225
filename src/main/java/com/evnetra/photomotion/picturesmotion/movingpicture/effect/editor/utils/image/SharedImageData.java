/*
 * Static fields shared between screens; AlbumImagesAdapter sets both, CropFragment reads path.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.image;

import android.net.Uri;

/**
 * The image that the crop screen works on: set by the camera result or an album tap.
 */
public class SharedImageData {
    public static Uri imageUri;
    public static String path;
}
