package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

public class CropCache {
    public static void clear() {
    }
}
