package app.moreapps.ui;

import c.b.b.q;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

import org.json.JSONObject;

/**
 * Receives successful responses for the activity; the response object is not read here, so success
 * leaves the screen unchanged.
 */
public class JsonSuccessListener implements q.b_2<JSONObject> {

    public final MoreAppActivity activity;

    public JsonSuccessListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response) {
    }
}
