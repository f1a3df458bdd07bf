/*
 * Turns remote control commands into per-position option JSON and stores it in SettingsCache. The
 * singleton registers itself, through an OptControlListener, as a listener on
 * UserPctControlManager when it is first created. From then on, each change that passes the
 * user-type filter arrives in refreshControl. refreshControl selects the option matching the
 * target user type, serializes it, and saves it under "<position>_opt". Readers such as
 * RangeAdControl.loadFromPrefs fetch that stored string back through getOpt.
 */
package com.zendetra.supers.booster.ad.control;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.ad.option.LimitOption;
import com.zendetra.supers.booster.ad.option.Option;
import com.zendetra.supers.booster.ad.option.RequestChanceOption;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.Loger;

import org.json.JSONException;

public class OptControlManager {
    private static OptControlManager instance;

    private Context context;
    private SettingsCache prefs;

    private OptControlManager(Context context) {
        this.context = context;
        prefs = AppComponents.getInstance().getSettingsCache();

        // Registration happens only in this constructor, so getInstance must run before
        // UserPctControlManager sends notifications; otherwise option changes are never stored.
        registerListener();
    }

    /**
     * The context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static OptControlManager getInstance(Context context) {
        if (instance == null) {
            instance = new OptControlManager(context);
        }
        return instance;
    }

    private void registerListener() {
        UserPctControlManager pctControlManager = UserPctControlManager.getInstance(context);
        pctControlManager.addListener(new OptControlListener(this));
    }

    /**
     * 更新控制状态
     */
    public void refreshControl(String position, String controlType, String targetType, String rawJson) {
        Option controlOpt = null;
        String optJson = null;

        // The three chance-based types share one parser, while the charge-lock and app-lock types
        // each have their own. An unknown controlType leaves controlOpt null, so nothing is saved.
        if ("boost_ad_control".equals(controlType) ||
                "clean_ad_control".equals(controlType) ||
                "cpu_ad_control".equals(controlType)) {
            controlOpt = RequestChanceOption.findOption(controlType, targetType, rawJson);
        } else if ("chglk_ad_control".equals(controlType)) {
            controlOpt = LimitOption.findOption(controlType, targetType, rawJson);
        } else if ("applk_ad_control".equals(controlType)) {
            controlOpt = RangeAdControl.fromCache(controlType, targetType, rawJson);
        }

        // findOption or fromCache return null when no option matches targetType. A serialization
        // error also leaves optJson null. In both cases the option stored earlier for this
        // position is left in place.
        if (controlOpt != null) {
            try {
                optJson = controlOpt.toJson().toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(optJson)) {
            saveOpt(position, optJson);
        }
    }

    public void saveOpt(String position, String json) {
        // The "_opt" suffix keeps this value apart from the ClientRecord that
        // UserPctControlManager stores under the bare position key.
        prefs.putString(position + "_opt", json);
        Loger.i("OptControlManager", "save opt: " + position + "_opt/ " + json);
    }

    public String getOpt(String position) {
        String optJson = prefs.getString(position + "_opt", "");
        Loger.d("OptControlManager", "get opt: " + position + "_opt/ " + optJson);
        return optJson;
    }
}
