/*
 * Ignore entry for one cache path inside an app, tagged with type code 2 and keyed by two values:
 * getKey1 gives the package name and getKey2 the path. The copying constructor takes the title,
 * the package name and the database key, stored as path, from a CleanSubAppCacheBean.
 */
package com.zendetra.supers.booster.function.clean.ignore;

import com.zendetra.supers.booster.function.clean.bean.ExtendedIgnoreBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;

public class IgnoreCachePathBean extends IgnoreBean implements ExtendedIgnoreBean {
    private String title;
    private String packageName;
    private String path;

    public IgnoreCachePathBean() {
        super(2);
    }

    public IgnoreCachePathBean(CleanSubAppCacheBean appBean) {
        this();
        title = appBean.getTitle();
        packageName = appBean.getPackageName();
        path = appBean.getDbKey();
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Neither constructor fills this field, so it stays null unless setSubTitle is called, and
     * toString then prints null.
     */
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getKey1() {
        return packageName;
    }

    /**
     * The second key narrows the match to a single path under the package given by getKey1.
     */
    @Override
    public String getKey2() {
        return path;
    }

    @Override
    public String toString() {
        return "CleanIgnoreCachePathBean{" +
                "mTitle='" + title + '\'' +
                ", mPackageName='" + packageName + '\'' +
                ", mSubTitle='" + subTitle + '\'' +
                ", mPath='" + path + '\'' +
                '}';
    }
}
