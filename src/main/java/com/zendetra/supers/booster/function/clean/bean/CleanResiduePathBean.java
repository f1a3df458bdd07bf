/*
 * Plain holder that links a path id and package name to one residue path, with getters, setters
 * and a toString for logging.
 */
package com.zendetra.supers.booster.function.clean.bean;

public class CleanResiduePathBean {
    /**
     * Package-private fields that other classes in this package can reach directly.
     */
    String mPathId;
    String mPkgName;     // 包名
    String mPath;        // 路径

    public String getPathId() {
        return mPathId;
    }

    public void setPathId(String mPathId) {
        this.mPathId = mPathId;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public void setPkgName(String mPkgName) {
        this.mPkgName = mPkgName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    @Override
    public String toString() {
        return "CleanResiduePathBean [mPathId=" + mPathId + ", mPkgName=" + mPkgName + ", mPath=" + mPath + "]";
    }
}
