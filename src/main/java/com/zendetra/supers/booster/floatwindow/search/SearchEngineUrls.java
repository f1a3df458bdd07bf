/*
 * Builds the search-engine request URL: device parameters are serialized to JSON, Base64-encoded,
 * then URL-encoded as the client query value.
 */
package com.zendetra.supers.booster.floatwindow.search;

import android.content.Context;
import android.net.Uri;

import com.zendetra.supers.booster.floatwindow.search.model.RequestParams;

public class SearchEngineUrls {

	public static String buildUrl(Context context) {
		// 对请求参数做BASd64编码
		String base64Params = RequestParams.encodeBase64(RequestParams.buildParams(context).toString());
		return "https://search-api.example/api/v1/search/engines" + "?product_id=" + 1038 + "&client=" + Uri.encode(base64Params);
	}

}
