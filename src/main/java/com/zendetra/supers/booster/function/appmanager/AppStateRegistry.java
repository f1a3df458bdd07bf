/*
 * Keeps per-package recommendations for preinstalled apps, plus a check for apps whose stored
 * state marks them as blocked. loadStates reads a bundled raw resource and decodes it through
 * SimpleCryptoUtils into a JSON array. It maps each listed package to a none, keep or disable
 * recommendation, then keeps only installed system or updated-system apps, giving unlisted ones a
 * default recommendation. getStates returns null until loadStates has run. isBlocked reads
 * integers from the "share_disable_fail" preferences, independently of the loaded states.
 */
package com.zendetra.supers.booster.function.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.appmanager.model.PreinstallRecommend;
import com.zendetra.supers.booster.util.file.SimpleCryptoUtils;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStateRegistry {

	/**
	 * Single shared registry; the context passed on the first getInstance call is the one kept.
	 */
	private static AppStateRegistry instance = null;

	private Context context = null;
	private Map<String, PreinstallRecommend> states = null;
	private PreferencesManager prefs = null;

	private AppStateRegistry(Context ctx) {
		context = ctx;
		prefs = PreferencesManager.getSharedPreference(context, "share_disable_fail", Context.MODE_PRIVATE);
	}

	public static AppStateRegistry getInstance(Context ctx) {
		if (instance == null) {
			instance = new AppStateRegistry(ctx);
		}
		return instance;
	}

	public synchronized void loadStates() {
		// Loads only while states is null or empty. Because states is replaced by an empty map
		// first, a failed load leaves it empty and the next call tries again.
		if (states == null || states.isEmpty()) {
			states = new HashMap<String, PreinstallRecommend>();
			Map<String, PreinstallRecommend> map = new HashMap<String, PreinstallRecommend>();
			InputStream in = null;
			try {
				List<ApplicationInfo> packs = context.getPackageManager().getInstalledApplications(0);
				in = context.getResources().openRawResource(R.raw.zhj);
				String s = SimpleCryptoUtils.fromHex(SimpleCryptoUtils.unzipData(in));
				JSONArray array = new JSONArray(s);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						// A missing state counts as 2 (none) and 3 means keep; any other value
						// becomes a disable recommendation carrying its rate.
						int state = object.optInt("state", 2);
						int rate = object.optInt("rate", 0);
						String pkgName = object.optString("package", "");
						String msg = object.optString("explanation", "");
						String msgCn = object.optString("explanation_cn", "");
						PreinstallRecommend value = null;
						if (state == 2) {
							value = PreinstallRecommend.createNone(context, msg, msgCn);
						} else if (state == 3) {
							value = PreinstallRecommend.createKeep(context, msg, msgCn);
						} else {//disable
							value = PreinstallRecommend.createDisable(context, rate, msg, msgCn);
						}
						// When a package is listed twice, the first entry wins.
						if (!map.containsKey(pkgName)) {
							map.put(pkgName, value);
						}
					}
					for (int i = packs.size() - 1; i >= 0; i--) {
						// Only apps flagged as system or updated system are recorded, so user apps
						// never enter states.
						boolean mask = (packs.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (packs.get(i).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
						if (mask) {
							String pack = packs.get(i).packageName;
							if (map != null && map.containsKey(pack)) {
								states.put(pack, map.get(pack));
							} else {
								PreinstallRecommend value = PreinstallRecommend.createDefault(context);
								states.put(pack, value);
							}
						}
					}
					map.clear();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public Map<String, PreinstallRecommend> getStates() {
		return states;
	}

	private int getStoredState(String pkg) {
		if (prefs == null) {
			prefs = PreferencesManager.getSharedPreference(context, "share_disable_fail", Context.MODE_PRIVATE);
		}
		// Packages with no stored value read as 0.
		return prefs.getInt(pkg, 0);
	}

	public boolean isBlocked(String pkg) {
		int state = getStoredState(pkg);
		// Stored states 2 and 3 count as blocked; 0, the value for a package never stored, does
		// not.
		return (state == 3 || state == 2);
	}

}
