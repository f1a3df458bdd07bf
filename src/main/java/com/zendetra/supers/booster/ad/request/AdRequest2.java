/*
 * Describes one ad request for a position. Its setters return the same object so calls can be
 * chained, and toString gives the summary used in load logging.
 */
package com.zendetra.supers.booster.ad.request;

import android.content.Context;

public class AdRequest2 {
    private Context context;
    private int position;
    private int count;
    private int mode;
    private int virtualId;
    private boolean useCache;
    private boolean cacheRequest;
    private boolean downloadIcon;
    private int[] filters;
    /**
     * Every new request is active, and no setter in this class changes that.
     */
    private boolean active;

    public static AdRequest2 create(int position, int count) {
        return new AdRequest2(position, count);
    }

    /**
     * The defaults are no cache use, not a cache request, no icon download, no filters, active and
     * mode 0. virtualId starts at 0 and context at null, in which case AdDataManager uses its own
     * context.
     */
    private AdRequest2(int entrance, int adCount) {
        position = entrance;
        count = adCount;
        useCache = false;
        cacheRequest = false;
        downloadIcon = false;
        filters = null;
        active = true;
        // 0 = per-position mode, 1 = global mode
        mode = 0;
    }

    public boolean isActive() {
        return active;
    }

    public AdRequest2 setVirtualId(int virtualId) {
        this.virtualId = virtualId;
        return this;
    }

    public int getVirtualId() {
        return virtualId;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public Context getContext() {
        return context;
    }

    public boolean isCacheRequest() {
        return cacheRequest;
    }

    /**
     * Marks the request as a cache pre-load. AdDataManager tracks such a request as type 2 and
     * posts its result only when the entrance was marked dismissed.
     */
    public AdRequest2 setCacheRequest(boolean cacheRequest) {
        this.cacheRequest = cacheRequest;
        return this;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public AdRequest2 setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public boolean isDownloadIcon() {
        return downloadIcon;
    }

    public int[] getFilters() {
        return filters;
    }

    public int getMode() {
        return mode;
    }

    public AdRequest2 setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public String toString() {
        // Builds a readable summary for logs: a mode label (modes other than 0 and 1 print none),
        // then position, count, virtual id, request kind and any optional flags that are set.
        StringBuffer builder = new StringBuffer();
        builder.append("请求参数为----->");
        if (mode == 1) {
            builder.append("全局模式  ");
        } else if (mode == 0) {
            builder.append("广告位模式  ");
        }
        builder.append("广告位： " + position + " ;").append("广告数量： " + count + " ;虚拟ID： " + virtualId + " ;");
        if (cacheRequest) {
            builder.append("缓存请求 ;");
        } else {
            builder.append("广告请求 ;");
        }
        if (useCache) {
            builder.append("使用缓存 ;");
        }
        if (downloadIcon) {
            builder.append("下载广告图标 ;");
        }
        if (filters != null && filters.length > 0) {
            builder.append("过滤");
            for (int key : filters) {
            }
            builder.append("广告源广告");
        }
        return builder.toString();
    }
}
