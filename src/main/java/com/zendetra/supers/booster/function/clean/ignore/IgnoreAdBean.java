/*
 * Ignore entry for an ad clean item, tagged with type code 4 in IgnoreBean. The copying
 * constructor takes the title and the database key from a CleanAdBean; that key is stored as path
 * and returned by getKey1 as the entry's single lookup key.
 */
package com.zendetra.supers.booster.function.clean.ignore;

import com.zendetra.supers.booster.function.clean.bean.KeyIgnoreBean;
import com.zendetra.supers.booster.function.clean.bean.CleanAdBean;

public class IgnoreAdBean extends IgnoreBean implements KeyIgnoreBean {
    private String title;
    private String path;

    public IgnoreAdBean() {
        super(4);
    }

    public IgnoreAdBean(CleanAdBean delBean) {
        this();
        title = delBean.getTitle();
        path = delBean.getDbKey();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getKey1() {
        return path;
    }

    @Override
    public String toString() {
        return "CleanIgnoreAdBean{" +
                "mTitle='" + title + '\'' +
                ", mPath='" + path + '\'' +
                '}';
    }
}
