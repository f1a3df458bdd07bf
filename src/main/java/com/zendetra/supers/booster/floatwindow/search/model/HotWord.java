/*
 * Holds one hot search word and parses it, or a JSON array of them, either from a caller's JSON or
 * from the settings cache entry "hot_word_raw_cache". parse reads every field with opt getters, so
 * a missing key becomes an empty string or zero instead of throwing. parseList skips array entries
 * that are not JSON objects, so the result can be shorter than the array.
 */
package com.zendetra.supers.booster.floatwindow.search.model;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWord {

	private String	keyword;
	private String	sourceId;
	private String	url;
	private int		openMode;
	private int		type;

	public HotWord() {
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setOpenMode(int openMode) {
		this.openMode = openMode;
	}

	public void setType(int type) {
		this.type = type;
	}

	public static HotWord parse(JSONObject json) {
		HotWord hotWord = new HotWord();
		hotWord.setKeyword(json.optString("keyword"));
		hotWord.setSourceId(json.optString("source_id"));
		hotWord.setUrl(json.optString("url"));
		hotWord.setOpenMode(json.optInt("open_mode"));
		hotWord.setType(json.optInt("type"));
		return hotWord;
	}

	public static List<HotWord> parseList(JSONArray jsonArray) {
		List<HotWord> hotWords = new ArrayList<HotWord>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			if (jsonObject != null) {
				HotWord hotWord = parse(jsonObject);
				hotWords.add(hotWord);
			}
		}
		return hotWords;
	}

	/**
	 * Calls the application-context and settings-cache accessors and keeps neither result.
	 */
	public static void initCache() {
		BCleanerApplication.getAppContext();
		AppComponents.getInstance().getSettingsCache();
	}

	public static List<HotWord> loadCachedHotWords() {
		List<HotWord> cachedHotWords = new ArrayList<HotWord>();
		String cachedHotWordRaw = AppComponents.getInstance().getSettingsCache().getString("hot_word_raw_cache", "");
		// An absent or empty cache entry returns an empty list; malformed JSON is logged and also
		// leaves the empty list, because the assignment inside the try never completes.
		if (!cachedHotWordRaw.equals("")) {
			try {
				cachedHotWords = HotWord.parseList(new JSONArray(cachedHotWordRaw));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cachedHotWords;
	}

}
