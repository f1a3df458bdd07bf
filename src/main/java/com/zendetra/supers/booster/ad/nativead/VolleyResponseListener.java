/*
 * Volley string listener that hands every response to handleResponse.
 */
package com.zendetra.supers.booster.ad.nativead;

import com.android.volley.Response;

final class VolleyResponseListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        this.handleResponse(response);
    }

    public void handleResponse(String response) {

    }
}
