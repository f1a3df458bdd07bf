/*
 * Volley listener that turns the raw residue bytes into text through the requester. When that text
 * is not null, it posts a ResidueParseRunnable via postToShortTask, so parsing and storing run as
 * a separate task instead of inside onResponse.
 */
package com.zendetra.supers.booster.function.clean.refresh;

import com.android.volley.Response;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.ByteArrayInputStream;

class ResidueResponseListener implements Response.Listener<byte[]> {
	final ResidueRequester requester;

	ResidueResponseListener(ResidueRequester requester) {
		this.requester = requester;
	}

	public void handleResponse(byte[] response) {
		String json = this.requester.readResidue(new ByteArrayInputStream(response));
		Loger.d("jdoe", "residue response: ");
		Loger.d("jdoe", "residue response: " + json);
		// On null text nothing is posted, so neither finishLoading nor a repeat request happens
		// for this response.
		if (json != null)
			BCleanerApplication.postToShortTask(new ResidueParseRunnable(this, json));
	}

	@Override
	public void onResponse(byte[] response) {
		handleResponse(response);
	}
}
