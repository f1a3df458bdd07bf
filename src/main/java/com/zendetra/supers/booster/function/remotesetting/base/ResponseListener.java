/*
 * Volley success callback: it caches the raw response under the manager's key, so onStop can
 * reload it later, and then passes it on to parseAndStore.
 */
package com.zendetra.supers.booster.function.remotesetting.base;

import com.android.volley.Response;
import com.zendetra.supers.booster.util.log.Loger;

class ResponseListener implements Response.Listener {
    final BaseRemoteSettingManager manager;

    ResponseListener(BaseRemoteSettingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object response) {
        // The request is a StringRequest, so the response is always a String.
        String res = (String) response;
        handleResponse(res);
    }

    public void handleResponse(String json) {
        manager.preferences.putString(manager.key, json);
        manager.parseAndStore(json);
        Loger.i("BaseRemoteSettingManager", "联网获取数据成功： " + json);
    }
}
