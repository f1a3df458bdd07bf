/*
 * Receives the raw language data response bytes from Volley, reads them into a string through the
 * owner and posts a LangDataUpdateTask with it to the short-task queue, where the parsing happens
 * and the choice between repeating the request and going on to cache data is made.
 */
package com.zendetra.supers.booster.function.clean.parser;

import com.android.volley.Response;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.ByteArrayInputStream;

/**
 * Volley response listener for language dictionary data requests.
 * Reads the response stream and schedules a {@link LangDataUpdateTask}
 * for parsing.
 */
class LangResponseListener implements Response.Listener<byte[]> {

    final CacheCleanerRegistry owner;

    LangResponseListener(CacheCleanerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(byte[] response) {
        handleLangResponse(response);
    }

    public void handleLangResponse(byte[] data) {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        String response = owner.readStringResponse(stream);
        Loger.d("kvan", "cache lang response");
        Loger.d("kvan", "cache lang response: " + response);
        // A null string means nothing is posted and the language update chain stops here.
        if (response != null) {
            BCleanerApplication.postToShortTask(new LangDataUpdateTask(this, response));
        }
    }
}
