package app.moreapps.ui;

import b.u.c0;

import c.b.b.l;
import c.b.b.n;
import c.b.b.q;
import c.b.b.w.i;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CachedJsonRequest extends i {
    public CachedJsonRequest(MoreAppActivity activity, int method, String url, JSONObject jsonRequest, q.b_2<JSONObject> listener, q.a_2 errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public q<JSONObject> a(l response) {
        try {
            // Start from whatever c0.a builds from the response; a fresh entry is used when it
            // returns null.
            c.b.b.b_2.a_2 cacheEntry = c0.a(response);
            if (cacheEntry == null) {
                cacheEntry = new c.b.b.b_2.a_2();
            }

            final long now = System.currentTimeMillis();

            // 180,000 ms (3 minutes) and 86,400,000 ms (24 hours) past now. Both products are int
            // arithmetic: 86,400,000 fits, but 30 days (2,592,000,000) would overflow before
            // widening to long.
            final long softExpire = now + 1000*60*3;
            final long ttl = now + 86400*1000;

            cacheEntry.a = response.a;
            cacheEntry.f = softExpire;
            cacheEntry.e = ttl;
            String headerValue;
            headerValue = response.b.get("Date");
            // A missing Date or Last-Modified header leaves that field as it was.
            if (headerValue != null) {
                cacheEntry.c = c0.f(headerValue);
            }
            headerValue = response.b.get("Last-Modified");
            if (headerValue != null) {
                cacheEntry.d = c0.f(headerValue);
            }
            cacheEntry.g = response.b;

            String jsonString = new String(response.a,
                    c0.a(response.b));
            return new q<>(new JSONObject(jsonString), cacheEntry);
        } catch (UnsupportedEncodingException e) {
            return new q<>(new n(e));
        } catch (JSONException je) {
            return new q<>(new n(je));
        }
    }

    @Override
    public String b() {
        return "application/json; charset=utf-8";
    }
}
