/*
 * Holds one residue entry for the cleaner: one or more filesystem paths, the package names tied to
 * them, a total size, folder and file counts, and sets of file types, videos and images. Paths are
 * kept in two forms: mPath joins them with a semicolon and newline for display, and mPathSet keeps
 * each path as a list entry. addPath, setPaths and setSinglePath update both forms together.
 * copy() and clone() return an object whose lists and sets are new containers, while the elements
 * inside them are shared with the original.
 */
package com.zendetra.supers.booster.function.clean.bean;

import android.text.TextUtils;

import com.zendetra.supers.booster.function.clean.file.FileType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

// 残留数据
public class CleanResidueBean extends CleanEntry implements Cloneable, FileCountable{

    /**
     * Written only by setPathId and read only by toString in this class.
     */
    private String mPathId;

    private String mDBKey;

    private String mPackageName;

    /**
     * Starts empty rather than null, and setPkgNameSet ignores null, so getPkgNameSet does not
     * return null.
     */
    private HashSet<String> mPkgNameSet = new HashSet<>();

    private String mAppName;

    /**
     * Display form of all paths joined by ";\n". It stays null until a path is added, and setPaths
     * resets it to the empty string.
     */
    private String mPath;

    /**
     * Holds one entry per path in insertion order. Duplicates are kept because this is a list.
     */
    private ArrayList<String> mPathSet = new ArrayList<>();


    private long mSize;        // 总大小

    private HashSet<FileType> mFileTypeSet = new HashSet<>();

    private int mFolderCount;             // 文件夹数量
    private int mFileCount;               // 文件数量

    private HashSet<String> mVideoSet = new HashSet<>();
    private HashSet<String> mImageSet = new HashSet<>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so the clone gets its own collections instead of sharing them as
        // Object.clone alone would.
        return copy();
    }

    public CleanResidueBean() {
        // Registers the entry under the RESIDUE category in the CleanEntry base.
        super(CleanCategory.RESIDUE);
    }


    public void setPathId(String id) {
        this.mPathId = id;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public HashSet<String> getPkgNameSet() {
        return mPkgNameSet;
    }

    /**
     * A null argument leaves the current set in place. A non-null set is stored by reference, not
     * copied.
     */
    public void setPkgNameSet(HashSet<String> mPkgNameSet) {
        if (mPkgNameSet!=null) {
            this.mPkgNameSet = mPkgNameSet;
        }
    }

    public void setDbKey(String dbKey) {
        this.mDBKey = dbKey;
    }



    /**
     * Replaces every path with this one, so mPath and mPathSet each hold exactly one entry
     * afterwards.
     */
    public void setSinglePath(String path) {
        mPathSet.clear();
        mPathSet.add(path);
        mPath = path;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    /**
     * Appends to both forms. For example, adding "/a" and then "/b" gives mPath "/a;\n/b" and a
     * list of two entries. TextUtils.isEmpty covers both the initial null and the "" left by
     * setPaths, so no leading separator appears.
     */
    public void addPath(String path) {
        // 路径
        if (TextUtils.isEmpty(mPath)) {
            mPath = path;
        } else {
            mPath = mPath + ";\n" + path;
        }
        // 路径列表
        mPathSet.add(path);
    }

    /**
     * Clears both forms first so the rebuilt display string carries no leftover paths.
     */
    public void setPaths(Collection<String> paths) {
        mPathSet.clear();
        mPath = "";
        for (String key : paths)
            addPath(key);
    }

    @Override
    public List<String> getPaths() {
        // Returns the live list, so changing it changes this entry's paths without updating mPath.
        return mPathSet;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public void setSize(long size) {
        this.mSize = size;
    }

    public HashSet<FileType> getFileTypeSet() {
        return mFileTypeSet;
    }

    public void addFileType(FileType value) {
        mFileTypeSet.add(value);
    }

    @Override
    public String getTitle() {
        return getAppName();
    }

    @Override
    public int getFolderCount() {
        return mFolderCount;
    }

    public void setFolderCount(int mFolderCount) {
        this.mFolderCount = mFolderCount;
    }

    @Override
    public int getFileCount() {
        return mFileCount;
    }

    public void setFileCount(int mFileCount) {
        this.mFileCount = mFileCount;
    }

    public HashSet<String> getVideoSet() {
        return mVideoSet;
    }

    public void addVideo(String video) {
        mVideoSet.add(video);
    }

    public HashSet<String> getImageSet() {
        return mImageSet;
    }

    public void addImage(String image) {
        mImageSet.add(image);
    }

    /**
     * super.clone copies fields shallowly, so each list and set is rebuilt here, including the
     * inherited children list. The strings, file types and sub-items inside them stay shared. If
     * cloning throws, the stack trace is printed and null is returned.
     */
    public CleanResidueBean copy() {
        CleanResidueBean copy = null;
        try {
            copy = (CleanResidueBean)super.clone();
            ArrayList<String> pathSet = new ArrayList<String>();
            pathSet.addAll(copy.mPathSet);
            copy.mPathSet = pathSet;
            ArrayList<CleanSubItem> childList = new ArrayList<>();
            childList.addAll(copy.children);
            copy.children = childList;
            HashSet<FileType> fileTypeSet = new HashSet<>();
            fileTypeSet.addAll(copy.mFileTypeSet);
            copy.mFileTypeSet = fileTypeSet;
            HashSet<String> pkgNameSet = new HashSet<>();
            pkgNameSet.addAll(copy.mPkgNameSet);
            copy.mPkgNameSet = pkgNameSet;
            HashSet<String> videoSet = new HashSet<>();
            videoSet.addAll(copy.mVideoSet);
            copy.mVideoSet = videoSet;
            HashSet<String> imageSet = new HashSet<>();
            imageSet.addAll(copy.mImageSet);
            copy.mImageSet = imageSet;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public String toString() {
        return "CleanResidueBean{" +
                "mPathId='" + mPathId + '\'' +
                ", mDBKey='" + mDBKey + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mPkgNameSet=" + mPkgNameSet +
                ", mAppName='" + mAppName + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mPathSet=" + mPathSet +
                ", mSize=" + mSize +
                ", mFileTypeSet=" + mFileTypeSet +
                ", mFolderCount=" + mFolderCount +
                ", mFileCount=" + mFileCount +
                ", mVideoSet=" + mVideoSet +
                ", mImageSet=" + mImageSet +
                '}';
    }
}
