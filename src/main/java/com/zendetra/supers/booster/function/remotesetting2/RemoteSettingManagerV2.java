/*
 * Base manager set up for one endpoint: the URL comes from RemoteSettingRequestApi, and only names
 * listed in RemoteSettingKeys.configKeys are taken from the response's top-level JSON object. Its
 * action is the string the base class registers its receiver for, so the alarm broadcasts reach
 * it. getSettingValue and findSettingByPrefix read the map that the base class and UpdateRunnable
 * fill.
 */
package com.zendetra.supers.booster.function.remotesetting2;

import android.content.Context;

import com.zendetra.supers.booster.function.remotesetting.RemoteSettingKeys;
import com.zendetra.supers.booster.function.remotesetting.base.BaseRemoteSettingManager;
import com.zendetra.supers.booster.function.remotesetting.base.item.RemoteSettingItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class RemoteSettingManagerV2 extends BaseRemoteSettingManager {


    public RemoteSettingManagerV2(Context context, String key, String lastUpdateKey) {
        super(context, key, lastUpdateKey, "action_remote_setting_manager_v2");
    }

    @Override
    protected String getRequestUrl() {
        return RemoteSettingRequestApi.buildRequestUrl(context);
    }

    @Override
    protected ArrayList<RemoteSettingItem> parseItems(String json) {
        ArrayList<RemoteSettingItem> resultList = new ArrayList<>();
        RemoteSettingItem item;
        try {
            // If the text is not a JSON object, for example the empty string onStop passes when
            // nothing is cached, this throws and the empty list is returned.
            JSONObject jObject = new JSONObject(json);
            String[] keys = RemoteSettingKeys.configKeys;
            if (keys != null && keys.length >= 1) {
                for (String name : keys) {
                    if (jObject.has(name)) {
                        String value = jObject.getString(name);
                        item = new RemoteSettingItem(name, value);
                        resultList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }


    public String getSettingValue(String key) {
        boolean isTrue = false;
        // key must not be null. The check only needs key to end with a listed name, but the lookup
        // below is exact; for example, with "abc" listed, "x_abc" passes the check yet returns
        // null, because only "abc" itself is ever stored.
        for (String configKey : RemoteSettingKeys.configKeys) {
            if (key.endsWith(configKey)) {
                isTrue = true;
                break;
            }
        }
        if (!isTrue) {
            return null;
        }
        RemoteSettingItem item = getSettings().get(key);
        if (item == null) {
            return null;
        }
        return item.getValue();
    }

    /**
     * The first setting whose name starts with prefix, or null.
     */
    public RemoteSettingItem findSettingByPrefix(String prefix) {
        // HashMap iteration order is unspecified, so when several names share the prefix, which
        // one comes back is not predictable.
        for (RemoteSettingItem item : getSettings().values()) {
            if (item.getName().startsWith(prefix)) {
                return item;
            }
        }
        return null;
    }

}
