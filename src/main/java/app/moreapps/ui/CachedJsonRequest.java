/*
 * Fetches a JSON object through Volley and caches the response with fixed lifetimes instead of
 * ones taken from the server's headers: a soft expiry three minutes and a hard expiry one day
 * after it arrives. An unsupported charset or invalid JSON becomes a ParseError, delivered to the
 * error listener.
 */
package app.moreapps.ui;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CachedJsonRequest extends JsonObjectRequest {
    public CachedJsonRequest(MoreAppActivity activity, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Start from whatever HttpHeaderParser builds from the response; a fresh entry is used when it
            // returns null.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            if (cacheEntry == null) {
                cacheEntry = new Cache.Entry();
            }

            // Worked example: a response at time T is served from cache alone until T+180000 ms.
            // After that it is served from cache while Volley refreshes it, until T+86400000 ms,
            // when a network fetch is required.
            final long now = System.currentTimeMillis();

            final long softExpire = now + 1000*60*3;
            final long ttl = now + 86400*1000;

            cacheEntry.data = response.data;
            cacheEntry.softTtl = softExpire;
            cacheEntry.ttl = ttl;
            String headerValue;
            // Date and Last-Modified are kept when present, so serverDate and lastModified follow
            // the server even though both expiries above ignore the headers.
            headerValue = response.headers.get("Date");
            if (headerValue != null) {
                cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            headerValue = response.headers.get("Last-Modified");
            if (headerValue != null) {
                cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            cacheEntry.responseHeaders = response.headers;

            // The charset comes from Content-Type; Volley's parser falls back to ISO-8859-1 when
            // none is given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString), cacheEntry);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
