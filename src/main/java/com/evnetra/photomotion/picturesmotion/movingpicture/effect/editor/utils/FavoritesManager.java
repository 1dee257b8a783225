package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils;

import android.content.Context;

public class FavoritesManager {
    public FavoritesManager(Context context) {
    }

    public boolean isFavorite(String path) {
        return false;
    }

    public void addFavorite(String path) {
    }

    public void removeFavorite(String path) {
    }
}
