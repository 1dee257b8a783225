package app.moreapps.ui;

import com.android.volley.Response;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

import org.json.JSONObject;

/**
 * Receives successful responses for the activity; the response object is not read here, so success
 * leaves the screen unchanged.
 */
public class JsonSuccessListener implements Response.Listener<JSONObject> {

    public final MoreAppActivity activity;

    public JsonSuccessListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
