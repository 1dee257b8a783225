// Stand-in for Appnext's shrunk config parser (com.appnext.base.b.e).
// A config is a JSON object: {"key": "...", "type": "...", "kind": "..."}. "key" is required;
// "type" (such as "monitoring") and "kind" (such as "interval") may be left out.
package com.appnext.base.b;

import com.appnext.base.a.b.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class e {

    private static final e INSTANCE = new e();

    private e() {
    }

    public static e cz() {
        return INSTANCE;
    }

    /** Parses a config, or gives null for null JSON, bad JSON or a missing "key". */
    public static c_2 av(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return new c_2(object.getString("key"),
                    object.optString("type", null), object.optString("kind", null));
        } catch (JSONException ex) {
            return null;
        }
    }
}
