/*
 * Parses one residue response and saves its code and parsed beans through the requester's store.
 * When the response sets requestAgain, it clears the requester's static flags and requests again.
 * Otherwise it marks loading finished and posts a CleanCancelEvent.
 */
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

	ResidueParseRunnable(ResidueResponseListener listener, String json) {
		this.listener = listener;
		this.json = json;
	}

	@Override
	public void run() {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(this.json);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		// JSON that cannot be parsed ends the run with nothing saved, and neither a new request
		// nor finishLoading follows.
		if (jsonObject == null) {
			return;
		}
		// The code is saved even when the response carries no batches.
		this.listener.requester.store.saveCode(jsonObject.optString("code"));
		JSONArray batches = jsonObject.optJSONArray("batchs");
		if (batches == null || batches.length() == 0) {
			Loger.d("jdoe", "local residue data is newest");
		} else {
			ArrayList<CleanCacheMd5Bean> md5Beans = new ArrayList<CleanCacheMd5Bean>();
			ArrayList<CleanResiduePathBean> pathBeans = new ArrayList<CleanResiduePathBean>();
			ArrayList<CleanResidueLangBean> langBeans = new ArrayList<CleanResidueLangBean>();
			ResidueJsonParser.parseBatches(batches, md5Beans,
					pathBeans, langBeans);
			// Both saves always run, since savePaths is called first and saveNames is the left
			// operand of the &&, so a failed name save does not prevent path storage.
			boolean pathsSaved = this.listener.requester.store.savePaths(pathBeans);
			// batches are only recorded when both paths and names were stored
			if (this.listener.requester.store.saveNames(langBeans) && pathsSaved)
				this.listener.requester.store.saveBatches(md5Beans);
		}
		// A missing requestAgain counts as false, so by default loading is marked finished.
		if (jsonObject.optBoolean("requestAgain")) {
			ResidueRequester.hasLoaded = false;
			ResidueRequester.requestInFlight = false;
			this.listener.requester.request();
		} else {
			this.listener.requester.finishLoading(true);
			BCleanerApplication.postEvent(new CleanCancelEvent());
			Loger.d("jdoe", "residue data update finish");
		}
	}
}
