package com.zendetra.supers.booster.function.clean.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Volley error callback listener for language dictionary update requests.
 * On a timeout without a response, requests the language data again unless
 * both pending flags are set.
 */
class LangUpdateErrorListener implements Response.ErrorListener {

    final CacheCleanerRegistry owner;

    LangUpdateErrorListener(CacheCleanerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse errorResponse = error.networkResponse;
        if (errorResponse != null) {
            String errorMsg = new String(errorResponse.data);
            Loger.d("kvan", "updateLangDataV5 network error: " + errorMsg);
        }
        // Only a timeout with no server response triggers a retry; an error that carried a
        // response body is only logged.
        if (errorResponse == null && error.getClass().equals(TimeoutError.class)) {
            // The retry is skipped only when both pending flags are true; either one being false
            // is enough to request the language data again.
            if (!CacheCleanerRegistry.langUserRequestPending || !CacheCleanerRegistry.langNormalRequestPending) {
                owner.requestLangData();
            }
            Loger.d("kvan", "request timeout!");
        }
    }
}
