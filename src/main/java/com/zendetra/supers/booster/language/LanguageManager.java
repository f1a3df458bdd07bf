/*
 * Keeps the catalogue of built-in and downloadable languages, applies the chosen one and serves
 * its strings. onStop builds the catalogue from the internal_languages array and the saved JSON
 * list, then applies the saved user language or the system locale. Applying a built-in language
 * only sets the locale on LocaleResources. Applying a downloaded one parses its XML file into
 * resourceEntries, which getString and getStringArray read, and sets the locale to en_US.
 * Downloads go through the Volley queue, with listeners that mark the bean installed and post
 * LanguageEvent or LanguageListResponse on the application event bus.
 */
package com.zendetra.supers.booster.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ResultCallback;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.LocaleResources;
import com.zendetra.supers.booster.event.LanguageRefreshTask;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.language.event.LanguageEvent;
import com.zendetra.supers.booster.language.event.LanguageListResponse;
import com.zendetra.supers.booster.language.event.LanguageMessageEvent;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.volleyplus.DownloadRequest;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LanguageManager extends ServiceTask {

	private static final String TAG = "LanguageManager";

	/**
	 * Keyed by locale key, such as "en_US" or "pt". Insertion order is kept, so getLanguages lists
	 * internal languages first, then downloaded ones whose keys were not already present.
	 */
	private final LinkedHashMap<String, LanguageBean> languages = new LinkedHashMap<String, LanguageBean>();

	private LocaleResources localeResources;
	private RequestQueue requestQueue;
	/**
	 * Application context, also read by LanguageDownloadCallback to show toasts.
	 */
	final Context context;

	/**
	 * Success listener for the language-list request; it saves the JSON and reloads the catalogue,
	 * while emptyLanguage handles the error side.
	 */
	private Response.Listener<String> packageListener;
	private ErrorResponseListener emptyLanguage;

	public LanguageManager(Context context) {
		this.context = context.getApplicationContext();

		Resources resources = this.context.getResources();
		localeResources = new LocaleResources(resources, this);

		requestQueue = BCleanerApplication.getVolleyQueue();
		packageListener = new LanguageListListener();
		emptyLanguage = new ErrorResponseListener();
	}

	/**
	 * Each array entry has the form display name, '#', locale code; "English#en_US" gives display
	 * "English" and key "en_US". Entries that do not split into exactly two parts are skipped.
	 */
	private void loadInternalLanguages() {
		String[] entries = context.getResources().getStringArray(
				R.array.internal_languages);
		for (String item : entries) {
			String[] texts = item.split("#");
			if (texts.length == 2 && texts[1] != null) {
				LanguageBean info = new LanguageBean();
				info.setDisplayName(texts[0]);

				String[] codes = LanguageParser.splitLanguageCode(texts[1]);
				info.setLanguageCode(codes[0]);
				info.setCountryCode(codes[1]);

				info.setInternal(true);

				// Keyed by the raw code from the array rather than by getLocaleKey, so a
				// downloaded entry replaces this bean only when its locale key equals this exact
				// string.
				languages.put(texts[1], info);
			}
		}
	}

	/** 加载本地下载的语言，已内置过的将会覆盖 */
	private void loadDownloadedLanguages() {
		// Reads the JSON saved by LanguageListListener; an empty result leaves the catalogue as it
		// is.
		String json = LanguageStorage.readLanguageList(context);
		if (!TextUtils.isEmpty(json)) {
			LinkedHashMap<String, LanguageBean> maps = LanguageParser
					.parseLanguages(context, json);
			for (LanguageBean info : maps.values()) {
				String languageKey = info.getLocaleKey();
				// Installed reflects whether a package file exists on disk under the locale key.
				info.setInstalled(LanguageStorage.isLanguageFileExist(context,
						languageKey));

				LanguageBean item = languages.get(languageKey);
				if (item != null) {// update
					// An internal entry with the same key is taken over. copyFrom brings in the
					// downloaded name, URL, checksum and install flag, and setInternal(false) then
					// makes applyLanguage treat the language as downloaded.
					item.copyFrom(info);
					item.setInternal(false);// 标记为非内置
				} else { // 缓存中没有的
					languages.put(languageKey, info);
				}
			}
		}
	}

	/**
	 * Marks the bean for currentLanguage as in use (1) and resets the others to 0, except beans in
	 * the downloading state (2), which are left alone.
	 */
	private void applyCurrentFlags() {
		if (!TextUtils.isEmpty(currentLanguage)) {
			// Found by exact key or, failing that, by the language part alone, so "pt_PT" can
			// resolve to a "pt" entry.
			LanguageBean current = getLanguageBean(currentLanguage);
			for (LanguageBean item : languages.values()) {
				if (item == current) {
					item.setUsageState(1);
				} else if(!item.isDownloading()){
					item.setUsageState(0);
				}
			}
		}
	}

	public ArrayList<LanguageBean> getLanguages() {
		applyCurrentFlags();
		return new ArrayList<LanguageBean>(languages.values());
	}

	/**
	 * Reads an Android-style resources XML file into a map keyed by each element's name attribute.
	 * <string> elements become STRING entries and <string-array> blocks become STRING_ARRAY
	 * entries. A missing or empty path, or any exception, returns what was read up to that point,
	 * possibly an empty map, and never null.
	 */
	public static Map<String, LanguageEntry> parseResourceFile(Context context, String filePath) {
		Map<String, LanguageEntry> maps = new HashMap<String, LanguageEntry>();

		if (!TextUtils.isEmpty(filePath) && FileUtil.isFileExist(filePath)) {
			FileReader fileReader = null;
			try {
				fileReader = new FileReader(filePath);

				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				XmlPullParser xmlPullParser = factory.newPullParser();
				int event = xmlPullParser.getEventType();
				xmlPullParser.setInput(fileReader);
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_TAG:
						String tagName = xmlPullParser.getName();
						// parseStringArray consumes the whole array up to its end tag, so the
						// outer loop resumes after it.
						if ("string-array".equals(tagName)) {
							parseStringArray(maps, xmlPullParser);

						} else if ("string".equals(tagName)) {
							String key = xmlPullParser.getAttributeValue(null, "name");
							LanguageEntry entry = new LanguageEntry();
							entry.valueType = LanguageEntry.ValueType.STRING;
							entry.text = xmlPullParser.nextText();

							if (Loger.DEBUG) {
								Loger.d(TAG, "解析" + key + "-" + entry.text);
							}

							// Strings with empty text are not stored, so findString returns null
							// for them.
							if (!TextUtils.isEmpty(entry.text)) {
								maps.put(key, entry);
							}
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					event = xmlPullParser.next();
				}
			} catch (Exception e) {
				if (Loger.DEBUG) {
					Loger.d(TAG, "解析出错: " + e.toString());
					StackTraceElement[] mStackElements = e.getStackTrace();
					for (StackTraceElement element : mStackElements) {
						Loger.d(TAG, element.toString());
					}
				}
			} finally {
				if (fileReader != null) {
					try {
						fileReader.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return maps;
	}

	/**
	 * Called with the parser on a <string-array> start tag. It collects <item> texts until the
	 * matching end tag, then stores the entry under its name and returns. If the document ends
	 * first, nothing is stored.
	 */
	private static void parseStringArray(Map<String, LanguageEntry> maps,
			XmlPullParser parser) throws XmlPullParserException, IOException {
		String key = null;
		LanguageEntry info = null;

		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("string-array".equals(name)) {
					key = parser.getAttributeValue(null, "name");
					info = new LanguageEntry();
					info.valueType = LanguageEntry.ValueType.STRING_ARRAY;
				} else if ("item".equals(name) && info != null) {
					String item = parser.nextText();
					info.addItem(item);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("string-array".equals(parser.getName())) {
					if (key != null && info != null) {
						maps.put(key, info);
					}
					return;
				}
				break;
			}
			event = parser.next();
		}
	}

	/**
	 * Used when the saved or system language is not installed; it has the same form as the
	 * catalogue keys.
	 */
	private String currentLanguage = "en_US";// 当前语言

	/**
	 * True when the current language's bean is internal, meaning it is served by Android resources
	 * rather than by resourceEntries; LocalizedResources skips the package lookup in that case.
	 */
	public boolean isCurrentLanguageDownloaded() {
		return isLanguageDownloaded(currentLanguage);
	}

	/**
	 * Entries of the applied downloaded language. applyLanguage replaces them as a whole, and
	 * applying a built-in language leaves them in place.
	 */
	private final HashMap<String, LanguageEntry> resourceEntries = new HashMap<String, LanguageEntry>();

	/**
	 * Maps an R id to its entry name, which is also the name attribute used as the key in the
	 * language file.
	 */
	private String getResourceName(int resourceId) {
		return context.getResources().getResourceEntryName(resourceId);
	}

	/**
	 * 根据给定的id，获取对应语言的字符串，如果没有找到，则返回null
	 */
	public String getString(int id) {
		String name = getResourceName(id);
		return findString(name);
	}

	private String findString(String key) {
		String text = null;
		LanguageEntry entry = resourceEntries.get(key);
		if (entry != null && entry.valueType == LanguageEntry.ValueType.STRING) {
			// 有效字符串
			if (Loger.DEBUG) {
				Loger.d(TAG, "||" + currentLanguage + "||资源[" + key + "]" + " - 命中.");
			}
			// Literal backslash-n sequences in the file become real newlines, and surrounding
			// whitespace is trimmed.
			text = entry.text.trim().replace("\\n", "\n");
		} else {
			if (Loger.DEBUG) {
				Loger.d(TAG, "||" + currentLanguage + "||资源[" + key + "]" + " - 未命中.");
			}
		}
		return text;
	}

	/**
	 * 根据给定的id，获取对应语言的字符串组，如果没有找到，则返回null
	 */
	public String[] getStringArray(int id) {
		String name = getResourceName(id);
		return findStringArray(name);
	}

	/**
	 * 根据给定的key，获取对应语言的字符串组，如果没有找到，则返回null
	 */
	private String[] findStringArray(String key) {
		String[] text = null;
		LanguageEntry entry = resourceEntries.get(key);
		if (entry != null && entry.valueType == LanguageEntry.ValueType.STRING_ARRAY) {
			// 有效字符串
			text = entry.getItems();
		}
		return text;
	}

	/**
	 * 获取通过该方法，程序样式将根据当前的语言变更而变更
	 */
	public LocaleResources getLocaleResources() {
		return localeResources;
	}

	/**
	 * 切换语言
	 * 
	 * @param languageCode
	 *            - 指定为 language_COUNTRY，如 zh_CN | pt | pt_BR |
	 * 
	 */
	public void switchLanguage(String languageCode) {
		applyLanguage(languageCode, true, true);
	}

	/**
	 * notifyIfSuccess decides whether a LanguageMessageEvent is posted, and writeConfig whether
	 * the choice is saved to preferences. An empty or unknown code does nothing. If a downloaded
	 * file parses to an empty map, the previous entries and locale stay, but the selection and
	 * event still go ahead.
	 */
	private void applyLanguage(String languageCode, boolean notifyIfSuccess, boolean writeConfig) {
		if (!TextUtils.isEmpty(languageCode)) {
			LanguageBean info = getLanguageBean(languageCode);
			if (info != null) {
				if (info.isInternal()) {
					// "zh_CN" gives the locale zh, CN; "pt" gives pt with an empty country.
					String[] codes = LanguageParser.splitLanguageCode(languageCode);
					localeResources.setLocale(codes[0], codes[1]);
				}else {
					String filepath = LanguageStorage.getLanguageFilePath(context, languageCode);
					Map<String, LanguageEntry> maps = parseResourceFile(context, filepath);
					if (Loger.DEBUG) {
						Loger.d(TAG, "======= 语言解析完毕 ======");
						for (String key : maps.keySet()) {
							Loger.d(TAG, key + " - " + maps.get(key));
						}
						Loger.d(TAG, "=========================");
					}

					if (maps != null && !maps.isEmpty()) {
						// 更新语言文件的信息
						resourceEntries.clear();
						resourceEntries.putAll(maps);

						localeResources.setLocale("en", "US");// 避免系统缺少某此资源，造成程序出错，固
														// 在自定义资源包里找不到时，强制使用美式英语资源包来提取
					}
				}

				updateSelection(languageCode, writeConfig);

				if (notifyIfSuccess) {
					postEvent(new LanguageMessageEvent(languageCode));
				}
			}
		}
	}

	/**
	 * Clears the old bean's in-use flag and marks the new one. currentLanguage changes only if the
	 * new code resolves to a bean, and it keeps the full code given even when the lookup fell back
	 * to the language-only key.
	 */
	private void updateSelection(String languageCode, boolean writeConfig) {
		LanguageBean item = getLanguageBean(currentLanguage);
		if (item != null) {
			item.setUsageState(0);
		}

		item = getLanguageBean(languageCode);
		if (item != null) {
			currentLanguage = languageCode;
			item.setUsageState(1);
		}

		// 将选择的标记写入配置文件中
		if (writeConfig) {
			AppComponents.getInstance().getAppPreferences().setUserLang(languageCode);
		}
	}

	private boolean isLanguageDownloaded(String languageCode) {
		LanguageBean item = getLanguageBean(languageCode);
		return (item != null && item.isInternal());
	}

	/**
	 * Tries the exact key first. For a code containing an underscore, it then tries the part
	 * before the first underscore, e.g. "en_GB" falls back to "en". Returns null when neither
	 * matches.
	 */
	public LanguageBean getLanguageBean(String languageCode) {
		LanguageBean info = languages.get(languageCode);
		if (info != null) {
			return info;
		}

		if (languageCode.contains("_")) {
			String[] items = languageCode.split("_");
			return languages.get(items[0]);
		}

		return info;
	}

	@Override
	public void onStop() {
		loadInternalLanguages();
		loadDownloadedLanguages();

		boolean writeConfig = false;
		String language = AppComponents.getInstance().getAppPreferences().getUserLang();
		if (TextUtils.isEmpty(language)) {
			language = getSystemLanguageCode();
			writeConfig = true;
		}

		// 解决 印尼语 由 in_ID 改成 id_ID
		if (language.equals("in_ID")) {
			language = "id_ID";
		}

		LanguageBean info = getLanguageBean(language);
		// Internal languages always count as installed; a downloaded one counts only if its file
		// exists.
		if (info != null && info.isInstalled()) {
			applyLanguage(language, false, writeConfig);
		} else {
			applyLanguage(currentLanguage, false, true);
		}
	}

	/**
	 * Joins the default locale's language and country, e.g. German in Austria gives "de_AT". An
	 * empty country leaves a trailing underscore, as in "de_", which getLanguageBean then resolves
	 * through "de".
	 */
	public String getSystemLanguageCode() {
		Locale locale = Locale.getDefault();
		String code = locale.getLanguage().toLowerCase(Locale.US) + "_"
				+ locale.getCountry().toUpperCase(Locale.US);
		return code;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRun() {
		BCleanerApplication.postEvent(new LanguageRefreshTask());
	}

	/**
	 * 返回当前语种的一般格式，即小写字母加下划线加大写字母形式，不是“zh_cn”格式
	 * 如：en_US,zh_CN
	 */
	public String getCurrentLanguage() {
		return currentLanguage;
	}

	/**
	 * 获取 language_COUNTRY 组合码
	 * 
	 * @return 比如： zh_CN | en_US | pt_BR | pt | ...
	 */
	public String getCurrentLanguageCode() {
		// A code without a country gets the country of the LocaleResources configuration appended,
		// e.g. "pt" with a Brazil configuration gives "pt_BR". An empty or null value is returned
		// as is.
		String code = null;

		if (TextUtils.isEmpty(currentLanguage)) {
			code = currentLanguage;

		} else if (currentLanguage.contains("_")) {
			code = currentLanguage;

		} else {
			// 如果没有的话，自动添加上当前地区码
			Configuration config = localeResources.getConfiguration();
			String country = config.locale.getCountry();
			code = buildLanguageKey(currentLanguage, country);
		}

		return code;
	}

	/**
	 * 获取不包含国家码的语言码。
	 * <p>
	 * 返回的示例值：zh，en，pt，ar
	 */
	public String getLanguageCodeWithoutCountry() {
		if (TextUtils.isEmpty(currentLanguage)) {
			return currentLanguage;
		} else if (!currentLanguage.contains("_")) {
			return currentLanguage;
		}

		String[] items = currentLanguage.split("_");
		return items[0];
	}

	/**
	 * Throws IllegalArgumentException for an empty language. The country is appended only when
	 * non-empty, so ("EN", "us") gives "en_US" and ("pt", "") gives "pt".
	 */
	public static String buildLanguageKey(String language, String country) {
		if (TextUtils.isEmpty(language)) {
			throw new IllegalArgumentException("languageCode can't not be EMPTY!");
		}

		StringBuffer buffer = new StringBuffer();

		// 语言码一般小写
		buffer.append(language.toLowerCase(Locale.US));

		// 国家码一般为大写
		if (!TextUtils.isEmpty(country)) {
			buffer.append("_").append(country.toUpperCase(Locale.US));
		}

		return buffer.toString();
	}

	public void reset() {
	}

	public void registerListener(ResultCallback<Void, Boolean> handle) {
	}

	public void downloadLanguage(String languageCode, String downloadUrl) {
		startDownload(languageCode, downloadUrl, null);
	}

	/**
	 * Reports a failed package download. It posts a LanguageEvent with the HTTP status, or with -1
	 * and a null message when there was no network response, then reports false to the callback.
	 */
	class DownloadErrorListener implements Response.ErrorListener {
		private String languageKey;
		private ResultCallback<Void, Boolean> callback;

		public DownloadErrorListener(String key, ResultCallback<Void, Boolean> handle) {
			this.languageKey = key;
			this.callback = handle;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			int code = -1;
			String msg = null;

			if (error != null && error.networkResponse != null) {
				code = error.networkResponse.statusCode;
				msg = error.getMessage();
			}
			postEvent(new LanguageEvent(code, msg, languageKey, ""));

			if (callback != null) {
				callback.onResult(null, false);
			}
		}

	}

	/**
	 * On a non-empty saved path, marks the bean installed, posts a LanguageEvent with status 200
	 * and reports true to the callback. An empty path triggers none of these.
	 */
	class DownloadSuccessListener implements Response.Listener<String> {

		private String languageKey;
		private ResultCallback<Void, Boolean> callback;

		public DownloadSuccessListener(String key, ResultCallback<Void, Boolean> handle) {
			this.languageKey = key;
			this.callback = handle;
		}

		@Override
		public void onResponse(String filePath) {
			Loger.d(TAG, "[downloadLanguagePackage] path - " + filePath);
			if (!TextUtils.isEmpty(filePath)) {
				LanguageBean item = languages.get(languageKey);
				if (item != null) {
					item.setInstalled(true);
				}

				postEvent(new LanguageEvent(200, languageKey, filePath));

				if (callback != null) {
					callback.onResult(null, true);
				}
			}
		}

	}

	class LanguageListListener implements Response.Listener<String> {
		private ResultCallback<Void, Boolean> callback;

		@Override
		public void onResponse(String json) {
			// Records the check time, then saves the JSON so that loadDownloadedLanguages reads
			// the new list, then posts a copy of the catalogue.
			AppComponents.getInstance().getSettingsCache().putLong("key_language_update_check_time", System.currentTimeMillis());
			Loger.d(TAG, "[requestlangPackages] - " + json);
			
			LanguageStorage.saveLanguageList(context, json);
			loadDownloadedLanguages();

			postEvent(new LanguageListResponse(200,
					new ArrayList<LanguageBean>(languages.values())));
			
			if (callback != null) {
				callback.onResult(null, true);
			}
		}

	}

	/**
	 * Posts a LanguageListResponse with the HTTP status and message, or with -1 and null when
	 * there was no response.
	 */
	class ErrorResponseListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			int code = -1;
			String msg = null;

			if (error != null && error.networkResponse != null) {
				code = error.networkResponse.statusCode;
				msg = error.getMessage();
			}

			postEvent(new LanguageListResponse(code, msg));
		}

	}

	/**
	 * Downloads the package and, through LanguageDownloadCallback, switches to the language once
	 * the file is saved.
	 */
	public void downloadAndSwitch(String languageCode, String downloadUrl) {
		startDownload(languageCode, downloadUrl, new LanguageDownloadCallback(this, languageCode));
	}

	/**
	 * When the network is down, shows a connection-error toast and returns without queuing
	 * anything. Otherwise the file is saved at the language's storage path, so isLanguageFileExist
	 * and applyLanguage can find it under the same code.
	 */
	public void startDownload(String languageCode, String downloadUrl,
			ResultCallback<Void, Boolean> handle) {
		if (!NetworkUtil.isNetworkOK(context)) {
			ToastManager.showToast(context, ToastCode.ZTOAST_COMMON_ERROR_IN_CONNECTION);
			return;
		}

		String filepath = LanguageStorage.getLanguageFilePath(context, languageCode);
		DownloadRequest request = new DownloadRequest(downloadUrl, filepath,
				new DownloadSuccessListener(languageCode, handle), new DownloadErrorListener(
						languageCode, handle));

		requestQueue.add(request);
	}

	private void postEvent(Object event) {
		BCleanerApplication.getEventBus().post(event);
	}

	public void reloadCurrentLanguage() {
		// Parses and applies the current language again and posts the change event, as
		// switchLanguage does.
		switchLanguage(currentLanguage);
	}

	public boolean isChineseSelected() {
		return getCurrentLanguage().equals("zh_CN");
	}

}
