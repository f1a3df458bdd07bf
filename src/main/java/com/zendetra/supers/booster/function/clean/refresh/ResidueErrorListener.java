package com.zendetra.supers.booster.function.clean.refresh;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zendetra.supers.booster.util.log.Loger;

class ResidueErrorListener implements Response.ErrorListener {
	final ResidueRequester requester;

	ResidueErrorListener(ResidueRequester paramResidueRequester) {
		this.requester = paramResidueRequester;
	}

	@Override
	public void onErrorResponse(VolleyError paramVolleyError) {
		NetworkResponse localNetworkResponse = paramVolleyError.networkResponse;
		// The error body is turned into text with the platform default charset.
		if (localNetworkResponse != null)
			Loger.d("jdoe", "network error: "
					+ new String(paramVolleyError.networkResponse.data));
		// Only a timeout without a response is retried. A retry happens when data is not loaded or
		// no request is in flight; other errors are just logged.
		if ((localNetworkResponse == null) && (paramVolleyError.getClass().equals(TimeoutError.class))) {
			if ((!ResidueRequester.hasLoaded) || (!ResidueRequester.requestInFlight))
				this.requester.request();
			Loger.d("jdoe", "request timeout!");
		}
	}
}
