/*
 * Represents one piece of ad junk in the AD category, with a key, title, size and the counts of
 * files and folders it spans. setPath keeps the single path and a one-element path list in step
 * for callers that read either form. copy duplicates that list, so a copy can be given a new path
 * without changing the original.
 */
package com.zendetra.supers.booster.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

public class CleanAdBean extends CleanEntry implements FileCountable, Cloneable {

    private String dbKey;
    private String path;
    private long size;
    private String title;
    private int fileCount;
    private int folderCount;


    /**
     * Starts empty; after any setPath call it holds exactly that one path, so getPaths returns a
     * list of size 0 or 1.
     */
    private ArrayList<String> pathSet = new ArrayList<String>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public CleanAdBean() {
        super(CleanCategory.AD);
    }

    public String getDbKey() {
        return dbKey;
    }

    public void setDbKey(String dbKey) {
        this.dbKey = dbKey;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public List<String> getPaths() {
        // Returns the live list, so changes the caller makes to it show up in this bean.
        return pathSet;
    }

    public void setPath(String path) {
        pathSet.clear();
        pathSet.add(path);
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

    @Override
    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int mFolderCount) {
        this.folderCount = mFolderCount;
    }

    @Override
    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int mFileCount) {
        this.fileCount = mFileCount;
    }

    public CleanAdBean copy() {
        CleanAdBean cleanAdBean = null;
        try {
            // Object.clone copies only the reference to pathSet, so without the new list below,
            // setPath on the copy would clear and refill the original's list too.
            cleanAdBean = (CleanAdBean) super.clone();
            ArrayList<String> tempPSet = new ArrayList<String>();
            tempPSet.addAll(pathSet);
            cleanAdBean.pathSet = tempPSet;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cleanAdBean;
    }

    @Override
    public String toString() {
        return "CleanAdBean{" +
                "mDBKey='" + dbKey + '\'' +
                ", mPath='" + path + '\'' +
                ", mPathSet=" + pathSet +
                ", mSize=" + size +
                ", mTitle='" + title + '\'' +
                ", mFolderCount=" + folderCount +
                ", mFileCount=" + fileCount +
                '}';
    }
}
