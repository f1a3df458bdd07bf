/*
 * Volley error listener for the residue request. It logs the body of any server response. On a
 * timeout with no response, it asks the requester to request again, unless data has loaded and a
 * request is still in flight.
 */
package com.zendetra.supers.booster.function.clean.refresh;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zendetra.supers.booster.util.log.Loger;

class ResidueErrorListener implements Response.ErrorListener {
	final ResidueRequester requester;

	ResidueErrorListener(ResidueRequester requester) {
		this.requester = requester;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkResponse response = error.networkResponse;
		if (response != null)
			Loger.d("jdoe", "network error: "
					+ new String(error.networkResponse.data));
		if ((response == null) && (error.getClass().equals(TimeoutError.class))) {
			if ((!ResidueRequester.hasLoaded) || (!ResidueRequester.requestInFlight))
				this.requester.request();
			Loger.d("jdoe", "request timeout!");
		}
	}
}
