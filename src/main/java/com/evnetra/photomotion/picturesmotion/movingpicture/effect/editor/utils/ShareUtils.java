/*
 * Each method builds an ACTION_SEND intent carrying the file as a file Uri in EXTRA_STREAM and
 * starts it through a chooser.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares one album file through a chooser: by e-mail, to one named app, or to any app.
 */
public class ShareUtils {
    public static void shareViaEmail(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle e-mail messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(intent, "Send email"));
    }

    public static void shareToApp(Activity activity, String path, String packageName, boolean isImage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isImage ? "image/*" : "video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // With a package name the chooser offers only that app; shareImage passes null, which
        // leaves any matching app.
        intent.setPackage(packageName);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void shareImage(Activity activity, String path, boolean isImage) {
        shareToApp(activity, path, null, isImage);
    }
}
