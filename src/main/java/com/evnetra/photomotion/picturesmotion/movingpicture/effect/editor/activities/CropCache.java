/*
 * The fields are static and shared across the process. clear drops both, so the decoded bitmap can
 * be collected once nothing else holds it.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

import android.graphics.Bitmap;

/**
 * What the crop screen keeps: the decoded picture being cropped and the path it came from, so a
 * recreated crop page does not decode it again.
 */
public class CropCache {
    public static String path;
    public static Bitmap bitmap;

    public static void clear() {
        path = null;
        bitmap = null;
    }
}
