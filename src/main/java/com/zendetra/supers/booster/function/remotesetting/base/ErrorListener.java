/*
 * Volley error callback for a settings request; it only logs the message, so beyond the request's
 * retry policy nothing is retried until the next alarm.
 */
package com.zendetra.supers.booster.function.remotesetting.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zendetra.supers.booster.util.log.Loger;

class ErrorListener implements Response.ErrorListener {
    final BaseRemoteSettingManager manager;

    ErrorListener(BaseRemoteSettingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Loger.i("BaseRemoteSettingManager", "联网获取数据失败： " + error.getMessage());
    }

}
