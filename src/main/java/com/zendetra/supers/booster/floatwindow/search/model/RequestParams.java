/*
 * Gathers device, locale, network and app-version details into a JSON object and Base64-encodes
 * strings; together they form the client parameter of the search-engine URL.
 */
package com.zendetra.supers.booster.floatwindow.search.model;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.zendetra.supers.booster.function.gameboost.util.RegionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

	public static JSONObject buildParams(Context context) {
		JSONObject params = new JSONObject();
		// A null context returns an empty object; a JSONException stops filling at the failing key
		// and returns the keys added before it.
		if (context != null) {
			try {
				params.put("goid", RegionHelper.getGoId(context));
				params.put("aid", RegionHelper.getAndroidId(context));
				params.put("imei", RegionHelper.getImei(context));
				params.put("imsi", RegionHelper.getImsi(context));
				params.put("resolution", RegionHelper.getResolution(context));
				params.put("api_level", Build.VERSION.SDK_INT);
				params.put("phone_model", Build.MODEL);
				params.put("lang", RegionHelper.getLanguage(context));
				params.put("country", RegionHelper.getCountry(context));
				params.put("net_type", RegionHelper.getNetType(context));
				params.put("system_version", Build.VERSION.RELEASE);
				params.put("market_available", RegionHelper.isMarketAvailable(context) == true ? 1 : 0);
				params.put("channel", RegionHelper.getChannel(context));
				params.put("cversion_name", RegionHelper.getVersionName(context));
				params.put("cversion_number", RegionHelper.getVersionCode(context));
				// gadid is a new random double rendered as text, so it differs on every call.
				params.put("gadid", "" + Math.random());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return params;
	}

	public static String encodeBase64(String string) {
		String base64String = "";
		try {
			// NO_WRAP keeps the output on one line for use in a query string; any exception leaves
			// the result empty.
			base64String = new String(Base64.encode(string.getBytes(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return base64String;
	}

}
