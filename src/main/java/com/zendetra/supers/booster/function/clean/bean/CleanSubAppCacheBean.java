/*
 * Describes one app cache path the cleaner can remove. CleanConfigParser fills it from config JSON
 * with the path, text id, warn level, day threshold and content type, and a title, size and counts
 * can be set afterwards. isExpired compares a file's last-modified time with the mDayBefore
 * threshold, and getTitleWithDays appends that day count to the title for display. copy() is a
 * plain Object.clone, so a copy shares mChildList with its original.
 */
package com.zendetra.supers.booster.function.clean.bean;

import android.content.Context;

import com.zendetra.supers.booster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanSubAppCacheBean extends CleanSubItem implements Cloneable{

    private String mDBKey;              // Key
    private String mPackageName;        // 包名
    private String mPath;               // 路径
    /**
     * Read from the "textId" key of a path rule in the config.
     */
    private int mTextId;                // 文字 id
    private String mTitle;              // 名称
    private String mDesc;               // 描述
    /**
     * isHighWarn compares this value against 10.
     */
    private int mWarnLevel;             // Warn Level
    /**
     * Age threshold in days used by isExpired. A value of 0 or less leaves the days suffix off in
     * getTitleWithDays.
     */
    private int mDayBefore;             // Mod Date: 两天前、三天前之类的...
    private boolean mIsChecked;
    private long mSize;
    private int mContentType;           // 内容属性
    private int mVersion;               // Key 的版本号

    private int mFolderCount;             // 文件夹数量
    private int mFileCount;               // 文件数量

    /**
     * Child path strings collected through addChild and exposed live by getChildList.
     */
    private ArrayList<String> mChildList = new ArrayList<>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), which returns null if cloning throws.
        return copy();
    }

    public CleanSubAppCacheBean() {
        // Every instance has the APP origin, so isSystem() in CleanSubItem returns false.
        super(CleanItemOrigin.APP);
    }

    public String getDbKey() {
        return mDBKey;
    }

    public void setDbKey(String dbKey) {
        this.mDBKey = dbKey;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void addChild(String child) {
        mChildList.add(child);
    }

    public List<String> getChildList() {
        return mChildList;
    }

    /**
     * A file counts as expired when its age exceeds mDayBefore days. For example, 3 days gives 3 ×
     * 86,400,000 = 259,200,000 ms, so a file modified 4 days ago returns true. A null file returns
     * false. File.lastModified gives 0 for a missing file, which makes such a file count as
     * expired here.
     */
    public boolean isExpired(File file) {
        if (file != null) {
            long systemTime = System.currentTimeMillis();
            long lastModify = file.lastModified();
            // The 24L and 1000L make the product long, so a large day count does not overflow int.
            return (systemTime - lastModify) > getDayBefore() * 24L * 60 * 60 * 1000L;
        }
        return false;
    }

    /**
     * Strips exactly one trailing separator. For example, "/data/cache/" becomes "/data/cache",
     * and a path without a trailing separator is returned as is.
     */
    public String getPathWithoutSeparator() {
        if (mPath.endsWith(File.separator)) {
            return mPath.substring(0, mPath.length()-1);
        } else {
            return mPath;
        }
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Adds the day count and the localized days-ago string only when mDayBefore is positive. For
     * example, title "Logs" with 2 gives "Logs 2 " followed by that string.
     */
    public String getTitleWithDays(Context context) {
        if (mDayBefore > 0) {
            return getTitle() + " " + getDayBefore() + " " + context.getApplicationContext().getString(R.string.clean_days_ago);
        } else {
            return getTitle();
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getTextId() {
        return mTextId;
    }

    public void setTextId(int textId) {
        this.mTextId = textId;
    }

    public int getWarnLevel() {
        return mWarnLevel;
    }

    public void setWarnLevel(int warnLevel) {
        this.mWarnLevel = warnLevel;
    }

    @Override
    public boolean isHighWarn() {
        // A level below 10 counts as high. Because optInt gives 0 when "warn" is missing, such
        // rules count as high.
        return mWarnLevel < 10;
    }

    public int getDayBefore() {
        return mDayBefore;
    }

    public void setDayBefore(int dayBefore) {
        this.mDayBefore = dayBefore;
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public void setSize(long size) {
        this.mSize = size;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public int getContentType() {
        return mContentType;
    }

    public void setContentType(int contentType) {
        this.mContentType = contentType;
    }

    @Override
    public String getLabel() {
        // The label is the package name, not the title.
        return mPackageName;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    public int getFolderCount() {
        return mFolderCount;
    }

    public void setFolderCount(int mFolderCount) {
        this.mFolderCount = mFolderCount;
    }

    public int getFileCount() {
        return mFileCount;
    }

    public void setFileCount(int mFileCount) {
        this.mFileCount = mFileCount;
    }

    /**
     * The references are copied as they are, so mChildList is one list shared by the copy and the
     * original. On CloneNotSupportedException the trace is printed and null is returned.
     */
    public CleanSubAppCacheBean copy() {
        CleanSubAppCacheBean obj = null;
        try {
            obj = (CleanSubAppCacheBean)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return "CleanSubAppCacheBean{" +
                "mDBKey='" + mDBKey + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mTextId=" + mTextId +
                ", mTitle='" + mTitle + '\'' +
                ", mDesc='" + mDesc + '\'' +
                ", mWarnLv=" + mWarnLevel +
                ", mDayBefore=" + mDayBefore +
                ", mContentType=" + mContentType +
                ", mVersion=" + mVersion +
                ", mIsChecked=" + mIsChecked +
                ", mSize=" + mSize +
                ", mFolderCount=" + mFolderCount +
                ", mFileCount=" + mFileCount +
                ", mChildList=" + mChildList +
                '}';
    }
}
