/*
 * Completes one resource download for MessageResourceCache. storeResource records the URL's local
 * path and removes the URL from its message's pending set. When that set becomes empty, it drops
 * the entry and calls notifyLoaded, so a TimeEvent is posted.
 */
package com.zendetra.supers.booster.message.cache;

import com.android.volley.Response;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.HashSet;

class ResourceResponseListener implements Response.Listener {

    final MessageResourceCache owner;
    final String url;
    final long messageId;

    ResourceResponseListener(MessageResourceCache cache, String url, long messageId){
        owner = cache;
        this.url = url;
        this.messageId = messageId;
    }

    /**
     * The response is cast to String, the local file path; a response of any other type throws
     * ClassCastException.
     */
    @Override
    public void onResponse(Object response) {
        storeResource((String) response);
    }

    public void storeResource(String path) {
        owner.resources.put(url, path);
        if(owner.pendingByMessage.containsKey(messageId)){
            HashSet<String> urls = owner.pendingByMessage.get(messageId);
            urls.remove(url);
            if(urls.isEmpty()){
                owner.pendingByMessage.remove(messageId);
                owner.notifyLoaded(messageId);
            }
        }else{
            owner.notifyLoaded(messageId);
        }
        Loger.i("Msg", "资源下载完成" + path);
    }
}
