/*
 * Loads a typeface from the app's assets and writes it, by reflection, into the Typeface static
 * field named by the upper-cased family, and then into a copy of the system font map under the
 * family key. A missing field or refused access is only logged, and any write after the failing
 * step is skipped.
 */
package com.studio.photomotion.picturesmotion.movingpicture.effect.editor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes a system font family (such as "serif") resolve to a font kept in the app's assets.
 */
public class FontOverride {

    public static void setDefaultFont(Context context, String family, String assetPath) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        try {
            // Typeface.SERIF and the like, read by views that ask for the family's constant.
            Field constant = Typeface.class.getDeclaredField(family.toUpperCase());
            constant.setAccessible(true);
            constant.set(null, typeface);
            // The family map read by Typeface.create(family, style) and android:fontFamily.
            Field map = Typeface.class.getDeclaredField("sSystemFontMap");
            map.setAccessible(true);
            // The current map is copied into a HashMap, the family entry is replaced, and the copy
            // is set in place of the old map.
            Map<String, Typeface> fonts = new HashMap<>((Map<String, Typeface>) map.get(null));
            fonts.put(family, typeface);
            map.set(null, fonts);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("FontOverride", "setDefaultFont: " + family, e);
        }
    }
}
