/*
 * Represents one file found by a scan, in whatever category the caller passes, carrying name,
 * version, install and backup flags and a single path. Its title is its name. The checked flag
 * follows setSelected, and setPath keeps the path and a one-element path list together.
 */
package com.zendetra.supers.booster.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

public class CleanFileInfo extends CleanEntry {

    private String path;
    private long size;
    private String name;
    private String versionName;
    private int versionCode;
    private boolean installed;
    /**
     * Only setSelected updates this; setSelectState, toggleSelectState and updateSelectState from
     * CleanEntry change the select state alone, so isChecked and isAllSelected can then disagree.
     */
    private boolean checked;
    private boolean backup;
    /**
     * NORMAL unless setFileFlag changes it; the other value marks gallery thumbnails.
     */
    private CleanFileFlag fileFlag = CleanFileFlag.NORMAL;
    private ArrayList<String> paths = new ArrayList<String>();

    public CleanFileInfo(CleanCategory category) {
        super(category);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.checked = selected;
    }

    @Override
    public String getTitle() {
        // Null until setName is called.
        return getName();
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String path) {
        // Assigns the path, then replaces the list contents, so getPaths holds just this one path.
        this.path = path;
        this.paths.clear();
        this.paths.add(path);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public List<String> getPaths() {
        return paths;
    }

    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public CleanFileFlag getFileFlag() {
        return fileFlag;
    }

    public void setFileFlag(CleanFileFlag fileFlag) {
        this.fileFlag = fileFlag;
    }

    @Override
    public String toString() {
        return "CleanFileInfo [mPath=" + path + ", mSize=" + size + ", mName="
                + name + ", mVersionName=" + versionName + ", mVersionCode="
                + versionCode + ", mIsInstall=" + installed + ", mIsCheck="
                + checked + ", mIsBackup=" + backup + ", mFileFlag="
                + fileFlag + "]";
    }
}
