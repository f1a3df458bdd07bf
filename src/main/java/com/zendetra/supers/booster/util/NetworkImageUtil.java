package com.zendetra.supers.booster.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.zendetra.supers.booster.application.BCleanerApplication;

/**
 * Downloads pictures through the app's Volley queue and hands the decoded bitmap to a Listener
 * on the main thread.
 */
public class NetworkImageUtil {

    // The app's Volley queue; the search window also sends its own requests through it.
    public static RequestQueue sQueue = BCleanerApplication.getVolleyQueue();

    public interface Listener {
        void onResponse(Bitmap bitmap);

        void onErrorResponse(String error);
    }

    public static void load(Context context, String url, Listener listener) {
        load(context, url, 0, 0, listener);
    }

    /**
     * The picture is scaled down to fit maxWidth x maxHeight; 0 leaves that side unbounded.
     */
    public static void load(Context context, String url, int maxWidth, int maxHeight, final Listener listener) {
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                listener.onResponse(bitmap);
            }
        }, maxWidth, maxHeight, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(String.valueOf(error.getMessage()));
            }
        });
        sQueue.add(request);
    }
}
