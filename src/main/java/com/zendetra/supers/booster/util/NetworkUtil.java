package com.zendetra.supers.booster.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ads.config.NetworkUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * The state of the device's connection, and a JSON array fetched through the app's Volley queue.
 */
public class NetworkUtil {

    /**
     * Receives the reply of requestJsonArray on the main thread.
     */
    public interface JsonArrayListener {
        void onResponse(JSONArray response);

        void onErrorResponse(String errorMessage);
    }

    public static boolean isNetworkOK(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isWifiOK(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void requestJsonArray(String url, final JsonArrayListener listener) {
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(String.valueOf(error.getMessage()));
            }
        });
        NetworkImageUtil.sQueue.add(request);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
