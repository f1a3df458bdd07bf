/*
 * Represents a large folder or file, told apart by the isFolder flag, in the BIG_FOLDER category,
 * with its size, title and owning package name. setPath fills both the single path and a
 * one-element list, and copy gives the copy its own list.
 */
package com.zendetra.supers.booster.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

public class CleanBigFolderBean extends CleanEntry implements Cloneable {

    private String path;
    private long size;

    private String title;
    private String packageName;
    private boolean isFolder;

    /**
     * Empty until setPath is first called; afterwards it holds only the latest path.
     */
    private ArrayList<String> paths = new ArrayList<String>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public CleanBigFolderBean() {
        super(CleanCategory.BIG_FOLDER);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public List<String> getPaths() {
        return paths;
    }

    public void setPath(String path) {
        paths.clear();
        paths.add(path);
        this.path = path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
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

    public CleanBigFolderBean copy() {
        CleanBigFolderBean cleanBigFolderBean = null;
        try {
            // super.clone leaves the copy pointing at this bean's list, so a fresh list with the
            // same paths is swapped in before returning.
            cleanBigFolderBean = (CleanBigFolderBean) super.clone();
            ArrayList<String> tempPSet = new ArrayList<String>();
            tempPSet.addAll(paths);
            cleanBigFolderBean.paths = tempPSet;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cleanBigFolderBean;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    @Override
    public String toString() {
        // The path list is left out of the log text; the path field alone shows it.
        return "CleanBigFolderBean{" +
                "mPath='" + path + '\'' +
                ", mSize=" + size +
                ", mTitle='" + title + '\'' +
                ", mPackageName='" + packageName + '\'' +
                ", mIsFolder=" + isFolder +
                '}';
    }
}
