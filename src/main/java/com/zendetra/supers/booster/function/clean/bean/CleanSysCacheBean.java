/*
 * Represents the system cache as a single entry whose title also serves as its only path, together
 * with a size and the fixed label "SystemCache".
 */
package com.zendetra.supers.booster.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

public class CleanSysCacheBean extends AppCacheEntry {

    private String mTitle;
    private long mSize;

    private ArrayList<String> mPathList = new ArrayList<>();

    @Override
    public String getPath() {
        return mTitle;
    }

    /**
     * Rebuilds the list on every call so it holds only the current title. Callers get the same
     * list instance each time.
     */
    @Override
    public List<String> getPaths() {
        mPathList.clear();
        mPathList.add(mTitle);
        return mPathList;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public void setSize(long size) {
        this.mSize = size;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public String getLabel() {
        return "SystemCache";
    }

    @Override
    public String toString() {
        return "CleanSysCacheBean [mTitle=" + mTitle + ", mSize=" + mSize + ", mPathSet=" + mPathList + "]";
    }
}
