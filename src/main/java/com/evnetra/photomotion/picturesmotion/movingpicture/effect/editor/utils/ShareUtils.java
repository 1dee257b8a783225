package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils;

import android.app.Activity;

public class ShareUtils {
    public static void shareViaEmail(Activity activity, String path) {
    }

    public static void shareToApp(Activity activity, String path, String packageName, boolean isImage) {
    }

    public static void shareImage(Activity activity, String path, boolean isImage) {
    }
}
