/*
 * Receives the raw cache path response bytes from Volley, turns them into a string through the
 * owner's reader and posts a CacheDataUpdateTask with that string to the short-task queue, so
 * parsing and saving happen in that task rather than in the callback.
 */
package com.zendetra.supers.booster.function.clean.parser;

import com.android.volley.Response;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.ByteArrayInputStream;

/**
 * Volley response listener for cache path requests.
 * Reads the response stream and schedules a {@link CacheDataUpdateTask}
 * for parsing.
 */
class CachePathResponseListener implements Response.Listener<byte[]> {

    final CacheCleanerRegistry owner;

    CachePathResponseListener(CacheCleanerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(byte[] response) {
        handleCachePathResponse(response);
    }

    public void handleCachePathResponse(byte[] data) {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        String response = owner.readStringResponse(stream);
        Loger.d("kvan", "cache path response");
        Loger.d("kvan", "cache path responseStr: " + response);
        // A null string from the reader drops the response with no further work.
        if (response != null) {
            BCleanerApplication.postToShortTask(new CacheDataUpdateTask(this, response));
        }
    }
}
