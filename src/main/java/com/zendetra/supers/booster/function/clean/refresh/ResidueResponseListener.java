package com.zendetra.supers.booster.function.clean.refresh;

import com.android.volley.Response;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.ByteArrayInputStream;

class ResidueResponseListener implements Response.Listener<byte[]> {
	final ResidueRequester requester;

	ResidueResponseListener(ResidueRequester paramResidueRequester) {
		this.requester = paramResidueRequester;
	}

	public void handleResponse(byte[] paramArrayOfByte) {
		// A null result posts nothing. Parsing is handed to a short task so the JSON work stays
		// off the delivery thread.
		String str = this.requester.readResidue(new ByteArrayInputStream(paramArrayOfByte));
		Loger.d("jdoe", "residue response: ");
		Loger.d("jdoe", "residue response: " + str);
		if (str != null)
			BCleanerApplication.postToShortTask(new ResidueParseRunnable(this, str));
	}

	@Override
	public void onResponse(byte[] paramArrayOfByte) {
		handleResponse(paramArrayOfByte);
	}
}
