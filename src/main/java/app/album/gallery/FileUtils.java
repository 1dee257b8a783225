/*
 * Builds a list of video paths from the app's videos folder under the shared Movies directory, and
 * removes entries there that have no video track. It also has small path helpers for deleting a
 * file and testing its extension. loadFiles checks each entry with MediaMetadataRetriever and
 * keeps only entries that report a video track.
 */
package app.album.gallery;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.karumi.dexter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileUtils {
    /**
     * Log tag made of a fixed prefix plus this class's simple name.
     */
    public static String TAG = "AH__" + FileUtils.class.getSimpleName();


    // Lists the videos in the app's Movies folder; files without a video track are deleted
    public static ArrayList<String> loadFiles(Context context) {
        // The folder is the external storage root, then Movies, then the app_name string followed
        // by " Videos".
        File file = new File(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MOVIES + "/" + context.getString(R.string.app_name) + " Videos"));
        Log.i(TAG, "loadFiles: " + file.getAbsolutePath());
        String files[];
        ArrayList<String> arrayList = new ArrayList<>();
        // A missing folder, or a list call that returns null, yields an empty list rather than
        // null.
        if (file.exists()) {
            files = file.list();
        } else {
            files = null;
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Skips names that no longer exist between listing and probing.
                if (new File(file.getPath() + "/" + files[i]).exists()) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // If setDataSource or the metadata lookup throws, the exception is swallowed
                    // and that file is neither listed nor deleted.
                    try {
                        retriever.setDataSource(context, Uri.fromFile(new File(file.getPath() + "/" + files[i])));
                        String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                        // Any flag other than "yes", including null, counts as no video, and that
                        // file is deleted from disk.
                        boolean isVideo = "yes".equals(hasVideo);
                        if (isVideo) {
                            arrayList.add(file.getPath() + "/" + files[i]);
                        } else {
                            new File(file.getPath() + "/" + files[i]).delete();
                        }
                    } catch (Exception e) {
                    } finally {
                        try {
                            // Release runs in finally so the retriever is freed on every path; a
                            // failing release is ignored.
                            retriever.release();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Reverses the order that file.list returned, which is whatever order the file system
        // gives.
        Collections.reverse(arrayList);
        return arrayList;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean hasExtension(String path, String extension) {
        // Compares the text after the last dot, ignoring case, so "clip.GIF" matches "gif"; with
        // no dot, lastIndexOf gives -1 and the whole path is compared.
        return extension.equalsIgnoreCase(path.substring(path.lastIndexOf(".") + 1, path.length()));
    }
}
