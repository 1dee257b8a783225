package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery;

public class GalleryState {
    public static void reset() {
    }
}
