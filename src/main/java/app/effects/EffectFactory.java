/*
 * Creates the app's external Pictures folder, names a new JPEG in it after the current time in
 * milliseconds, and starts ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT pointing at that file. The
 * caller keeps the returned Uri, because the result intent need not carry it.
 */
package app.effects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera for a photo saved to a new file, and returns that file's Uri.
 */
public class EffectFactory {

    public static Uri launch(Activity activity, int requestCode) {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        Uri uri = Uri.fromFile(new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }
}
