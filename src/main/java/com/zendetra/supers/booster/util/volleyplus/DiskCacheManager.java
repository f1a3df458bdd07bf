package com.zendetra.supers.booster.util.volleyplus;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.MD5Util;

import java.io.File;

/**
 * Sends DiskCacheFileRequests through the app's Volley queue, each saving to a file in the app's
 * cache folder named by the MD5 of its URL, so the same URL always lands in the same file.
 */
public class DiskCacheManager {

    private static DiskCacheManager sInstance;

    private final File mCacheDir;

    private DiskCacheManager(Context context) {
        mCacheDir = new File(context.getCacheDir(), "volleyplus");
    }

    public static synchronized DiskCacheManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DiskCacheManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addQueue(DiskCacheFileRequest request) {
        request.setFilePath(new File(mCacheDir, MD5Util.md5(request.getUrl())).getPath());
        BCleanerApplication.getVolleyQueue().add(request);
    }
}
