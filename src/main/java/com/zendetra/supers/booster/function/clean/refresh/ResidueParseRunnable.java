package com.zendetra.supers.booster.function.clean.refresh;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.bean.CleanCacheMd5Bean;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueLangBean;
import com.zendetra.supers.booster.function.clean.bean.CleanResiduePathBean;
import com.zendetra.supers.booster.function.clean.event.CleanCancelEvent;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResidueParseRunnable implements Runnable {
	final ResidueResponseListener listener;
	final String json;

	ResidueParseRunnable(ResidueResponseListener paramResidueResponseListener, String paramString) {
		this.listener = paramResidueResponseListener;
		this.json = paramString;
	}

	@Override
	public void run() {
		JSONObject localJSONObject;
		try {
			// Unparsable JSON ends the update here. finishLoading is not called and no new request
			// is made.
			localJSONObject = new JSONObject(this.json);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			localJSONObject = null;
		}
		if (localJSONObject == null) {
			return;
		}
		// The code is saved before the batches are looked at, even when none came back.
		this.listener.requester.store.saveCode(localJSONObject.optString("code"));
		JSONArray localJSONArray = localJSONObject.optJSONArray("batchs");
		if (localJSONArray == null || localJSONArray.length() == 0) {
			Loger.d("jdoe", "local residue data is newest");
		} else {
			ArrayList<CleanCacheMd5Bean> localArrayList1 = new ArrayList<CleanCacheMd5Bean>();
			ArrayList<CleanResiduePathBean> localArrayList2 = new ArrayList<CleanResiduePathBean>();
			ArrayList<CleanResidueLangBean> localArrayList3 = new ArrayList<CleanResidueLangBean>();
			ResidueJsonParser.parseBatches(localJSONArray, localArrayList1,
					localArrayList2, localArrayList3);
			// savePaths and saveNames both always run. Batch md5s are recorded only if both stores
			// succeed, so a failed store leaves those batches unrecorded.
			boolean bool = this.listener.requester.store.savePaths(localArrayList2);
			// batches are only recorded when both paths and names were stored
			if (this.listener.requester.store.saveNames(localArrayList3) && bool)
				this.listener.requester.store.saveBatches(localArrayList1);
		}
		if (localJSONObject.optBoolean("requestAgain")) {
			// Both static flags are cleared before asking again, so the follow-up request starts
			// as not loaded.
			ResidueRequester.hasLoaded = false;
			ResidueRequester.requestInFlight = false;
			this.listener.requester.request();
		} else {
			// Only the final response marks loading finished and posts the cancel event.
			this.listener.requester.finishLoading(true);
			BCleanerApplication.postEvent(new CleanCancelEvent());
			Loger.d("jdoe", "residue data update finish");
		}
	}
}
