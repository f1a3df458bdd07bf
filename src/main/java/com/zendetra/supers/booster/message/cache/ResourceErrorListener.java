/*
 * Handles a failed resource download for MessageResourceCache by logging the Volley error, and
 * leaves the pending URL set and the resources map as they are.
 */
package com.zendetra.supers.booster.message.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zendetra.supers.booster.util.log.Loger;

class ResourceErrorListener implements Response.ErrorListener {

    final MessageResourceCache owner;

    ResourceErrorListener(MessageResourceCache cache){
        owner = cache;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Loger.i("Msg", "资源下载失败" + volleyError.toString());
    }
}
