/*
 * On a failed request, closes the activity's loading dialog, still loads its native ads and logs
 * the error; the + "" turns a null message into the text null.
 */
package app.moreapps.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

public class JsonErrorListener implements Response.ErrorListener {

    public final MoreAppActivity activity;

    public JsonErrorListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        activity.showNativeAds();
        Log.e("Volley Fail : ", error.getMessage() + "");
    }
}
