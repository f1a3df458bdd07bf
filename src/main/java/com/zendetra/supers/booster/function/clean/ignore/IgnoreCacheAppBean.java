/*
 * Ignore entry for a whole app's cache, tagged with type code 1 and keyed by package name alone.
 * The copying constructor copies the title and package name from an AppCacheItem, and getKey1
 * returns that package name. The no-arg constructor leaves both fields null until the setters fill
 * them.
 */
package com.zendetra.supers.booster.function.clean.ignore;

import com.zendetra.supers.booster.function.clean.bean.SimpleIgnoreBean;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;

public class IgnoreCacheAppBean extends IgnoreBean implements SimpleIgnoreBean {
    private String title;
    private String packageName;

    public IgnoreCacheAppBean() {
        super(1);
    }

    public IgnoreCacheAppBean(AppCacheItem appBean) {
        this();
        title = appBean.getTitle();
        packageName = appBean.getPackageName();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getKey1() {
        return packageName;
    }

    @Override
    public String toString() {
        return "CleanIgnoreCacheAppBean{" +
                "mTitle='" + title + '\'' +
                ", mPackageName='" + packageName + '\'' +
                '}';
    }
}
