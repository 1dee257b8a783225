/*
 * Every call reads the stored set afresh through getPaths, works on a copy and writes the whole
 * set back with apply. Since it is a set, adding a path twice keeps one entry and removing an
 * absent path changes nothing.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The favourite album files: a set of file paths kept in SharedPreferences.
 */
public class FavoritesManager {
    public static final String PREFS_NAME = "favorites";
    public static final String KEY_PATHS = "favorite_paths";

    public SharedPreferences preferences;

    public FavoritesManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFavorite(String path) {
        return getPaths().contains(path);
    }

    public void addFavorite(String path) {
        Set<String> paths = getPaths();
        paths.add(path);
        preferences.edit().putStringSet(KEY_PATHS, paths).apply();
    }

    public void removeFavorite(String path) {
        Set<String> paths = getPaths();
        paths.remove(path);
        preferences.edit().putStringSet(KEY_PATHS, paths).apply();
    }

    public ArrayList<String> getFavorites() {
        // The list follows HashSet order, not the order in which favourites were added.
        return new ArrayList<>(getPaths());
    }

    // A copy, since the set SharedPreferences returns must not be changed.
    public Set<String> getPaths() {
        // A missing key yields an empty set, so a fresh install starts with no favourites.
        return new HashSet<>(preferences.getStringSet(KEY_PATHS, new HashSet<String>()));
    }
}
