/*
 * Copies the bytes at a URL to a file in 8 KB chunks and reports true or false through
 * OnDownloadListener. doInBackground runs on a worker thread and onPostExecute on the main thread,
 * so the listener may touch views.
 */
package app.appcenter.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the address params[0] to the file params[1] in the background and tells the listener on
 * the main thread whether it worked. The only caller asks for no progress display, so none is shown.
 */
public class DownloadTask extends AsyncTask<String, Void, Boolean> {
    public final OnDownloadListener listener;

    public DownloadTask(Context context, boolean showProgress, OnDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // Both streams close when the block ends, even on failure. Any exception, such as a bad
        // address or an unwritable path, becomes a false result, and a partly written file is left
        // in place.
        try (InputStream in = new URL(params[0]).openStream();
             OutputStream out = new FileOutputStream(params[1])) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean success) {
        listener.onResult(success);
    }

    public interface OnDownloadListener {
        void onResult(boolean success);
    }
}
