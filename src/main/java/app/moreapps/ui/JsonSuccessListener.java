package app.moreapps.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Response;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives successful responses for the activity: fills its app list from the response's "data"
 * array, shows it in the grid, closes the loading dialog and loads the native ads.
 */
public class JsonSuccessListener implements Response.Listener<JSONObject> {

    public final MoreAppActivity activity;

    public JsonSuccessListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject app = data.getJSONObject(i);
                AppItem item = new AppItem();
                item.title = app.getString("name");
                item.iconUrl = app.getString("thumb_image");
                item.storeUrl = app.getString("app_link");
                activity.appItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.moreAppsGrid.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.moreAppsGrid.setAdapter(new MoreAppAdapter(activity, activity.appItems));
        activity.loadingDialog.dismiss();
        MoreAppActivity.refreshNativeAds(activity);
    }
}
