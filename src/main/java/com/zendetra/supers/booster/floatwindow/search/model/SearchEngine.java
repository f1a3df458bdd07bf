/*
 * Models one search engine entry and parses it, or a JSON array of them, from server JSON. Fields
 * are read with opt getters, so missing keys become empty strings, zero or false instead of
 * throwing. parseList skips entries that are not objects. Only id and url have getters.
 */
package com.zendetra.supers.booster.floatwindow.search.model;

import com.zendetra.supers.booster.util.log.Loger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchEngine {

	private Long	id;
	private String	name;
	private String	icon;
	private String	url;
	private String	keywordUrl;
	private boolean	isDefault;

	public SearchEngine() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setKeywordUrl(String keywordUrl) {
		this.keywordUrl = keywordUrl;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public static SearchEngine parse(JSONObject json) {
		SearchEngine searchEngine = new SearchEngine();
		// optLong returns a primitive that is boxed into the Long field, so id is never null after
		// parsing; a missing id becomes 0.
		searchEngine.setId(json.optLong("id"));
		searchEngine.setName(json.optString("name"));
		searchEngine.setIcon(json.optString("icon"));
		try {
			// The decoded URL is only logged; the stored url keeps its encoded form.
			Loger.d("devlog", "url decode: " + URLDecoder.decode(json.optString("url"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		searchEngine.setUrl(json.optString("url"));
		searchEngine.setKeywordUrl(json.optString("keyword_url"));
		searchEngine.setDefault(json.optBoolean("is_default"));
		return searchEngine;
	}

	public static List<SearchEngine> parseList(JSONArray jsonArray) {
		List<SearchEngine> searchEngines = new ArrayList<SearchEngine>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			if (jsonObject != null) {
				SearchEngine searchEngine = parse(jsonObject);
				searchEngines.add(searchEngine);
			}
		}
		return searchEngines;
	}

}
