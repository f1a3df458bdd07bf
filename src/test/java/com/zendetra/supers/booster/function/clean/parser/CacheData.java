package com.zendetra.supers.booster.function.clean.parser;

import android.content.Context;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.application.BCleanerApplication;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The cache server is not here: its answers, first the folder texts and then the cache folders of
 * one app, are handed to the registry's listeners as Volley hands them on, and the app's own
 * parsing takes it from there. The request queue is stopped, so the request that follows each
 * answer stays here.
 */
public final class CacheData {

    private CacheData() {
    }

    /** Each folder comes with its text: {path, language, title}. */
    public static void served(String pkgName, String[]... folders) {
        Context context = RuntimeEnvironment.getApplication();
        BCleanerApplication.getVolleyQueue().stop();
        StringBuilder texts = new StringBuilder();
        StringBuilder trashs = new StringBuilder();
        for (int i = 0; i < folders.length; i++) {
            String sep = i == 0 ? "" : ",";
            texts.append(sep).append("{\"id\":\"").append(i).append("\",\"textId\":").append(i + 1)
                    .append(",\"lang\":\"").append(folders[i][1]).append("\",\"title\":\"")
                    .append(folders[i][2]).append("\",\"description\":\"\"}");
            trashs.append(sep).append("{\"path\":\"").append(folders[i][0]).append("\",\"textId\":")
                    .append(i + 1).append(",\"warn\":0}");
        }
        CacheCleanerRegistry registry = CacheCleanerRegistry.getInstance(context);
        String lang = "{\"code\":\"1\",\"requestAgain\":false,\"batchs\":[{\"batchId\":1,\"md5\":\"m\","
                + "\"langData\":[" + texts + "]}]}";
        new LangResponseListener(registry).onResponse(lang.getBytes(StandardCharsets.UTF_8));
        // Once the texts are in, the registry asks for the cache folders.
        TestApp.idleUntil(() -> !registry.appList.isEmpty());
        String cache = "{\"code\":\"1\",\"trashData\":[{\"pkgName\":\"" + pkgName + "\",\"version\":1,"
                + "\"trashs\":[" + trashs + "]}],\"nonExist\":{\"pkgNames\":[]},"
                + "\"filtered\":{\"pkgNames\":[]},\"updated\":{\"pkgNames\":[]}}";
        new CachePathResponseListener(registry).onResponse(cache.getBytes(StandardCharsets.UTF_8));
        TestApp.idleUntil(() -> !registry.getAppCacheItems().isEmpty());
    }
}
