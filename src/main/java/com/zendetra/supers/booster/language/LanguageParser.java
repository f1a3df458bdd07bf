/*
 * Turns the saved language-list JSON into LanguageBeans and splits locale codes. The JSON is an
 * array of objects with lang, name, url and token fields. Objects without lang are skipped, and a
 * malformed array yields whatever was parsed before the error. Each bean is keyed by getLocaleKey,
 * so a later object with the same key replaces an earlier one.
 */
package com.zendetra.supers.booster.language;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.util.log.Loger;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageParser {
	
	public static LinkedHashMap<String, LanguageBean> parseLanguages(Context context, String json){
		LinkedHashMap<String, LanguageBean> maps = new LinkedHashMap<String, LanguageBean>();

		try {
			JSONArray array = new JSONArray(json);
			int count = array.length();
			for (int index = 0; index < count; index++) {
				LanguageBean info = parseLanguage(context, array.optJSONObject(index));
				if(info != null){
				    maps.put(info.getLocaleKey(), info);	
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return maps;
	}
	
	private static LanguageBean parseLanguage(Context context, JSONObject json){
		LanguageBean info = null;
		if(json == null){
			return info;
		}
		
		String lang = json.optString("lang");
		if(!TextUtils.isEmpty(lang)){
			info = new LanguageBean();
			
			String[] codes = splitLanguageCode(lang);
			info.setLanguageCode(codes[0]);
			info.setCountryCode(codes[1]);
			
			info.setInternal(false);
			// Checked under the raw lang string, which can differ from the locale key, e.g.
			// "pt-br" versus "pt_BR"; loadDownloadedLanguages checks again under the key.
			info.setInstalled(LanguageStorage.isLanguageFileExist(context, lang));
			
			info.setDisplayName(json.optString("name"));
			info.setDownloadUrl(json.optString("url"));
			// The token field is stored as the checksum.
			info.setMd5(json.optString("token"));
		}
		
		return info;
	}
	
	/**
	 * 按照传入的字符串解拆成语言码与国家码两个部分。
	 * <p>其中，当 locale 只包含语言码时，国家码为空字符串
	 * 
	 * @param locale 传入的语言国家代码, 示例：en-US, en_US, en
	 * @return 返回的字符数组下标为0的值为语言码，下标为1的值为国家码
	 */
	public static String[] splitLanguageCode(String locale){
		// Only the first hyphen becomes an underscore. A code with more than one underscore, such
		// as "zh_Hans_CN", leaves both slots null. A language with no country gets an empty
		// country.
		String[] codes = new String[2];
		String localeCode = locale.replaceFirst("-", "_");
		if(localeCode.contains("_")){
			String[] items = null;
			try {
				items = localeCode.split("_");
			} catch (Exception e) {
				if (Loger.DEBUG) {
					e.printStackTrace();
				}
			}

			if(items != null && items.length == 2){
				codes[0] = items[0];
				// The country is uppercased and the language part is kept as given, e.g. "en-us"
				// gives "en", "US".
				codes[1] = items[1].toUpperCase(Locale.US);
			}
		} else {
			codes[0] = localeCode;
			codes[1] = "";
		}
		
		return codes;
	}

}
