/*
 * Logs failed cache path update requests, printing any server error body and noting bare timeouts;
 * it retries nothing and changes no state of the owner.
 */
package com.zendetra.supers.booster.function.clean.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Volley error callback listener for cache path update requests.
 */
class CacheDataErrorListener implements Response.ErrorListener {

    final CacheCleanerRegistry owner;

    CacheDataErrorListener(CacheCleanerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse errorResponse = error.networkResponse;
        if (errorResponse != null) {
            String errorMsg = new String(errorResponse.data);
            Loger.d("kvan", "updataCacheData network error: " + errorMsg);
        }
        // Only an exact TimeoutError class without a network response counts as a timeout here;
        // subclasses do not match the equals check.
        if (errorResponse == null && error.getClass().equals(TimeoutError.class)) {
            Loger.d("kvan", "request timeout!");
        }
    }
}
