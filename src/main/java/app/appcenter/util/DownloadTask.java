package app.appcenter.util;

import android.content.Context;
import android.os.AsyncTask;

public class DownloadTask extends AsyncTask<String, Void, Boolean> {
    public final OnDownloadListener listener;

    public DownloadTask(Context context, boolean showProgress, OnDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(String... params) {
        return false;
    }

    public interface OnDownloadListener {
        void onResult(boolean success);
    }
}
