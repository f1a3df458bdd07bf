/*
 * Plain holder that ties a path id and package name to a language code and the app name for that
 * language, with getters, setters and a toString for logging.
 */
package com.zendetra.supers.booster.function.clean.bean;

public class CleanResidueLangBean {
    /**
     * These fields are package-private, so classes in this package can read and write them without
     * using the setters.
     */
    String mPathId;
    String mPkgName;     // 包名
    String mLangCode;
    String mAppName;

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

    public String getLangCode() {
        return mLangCode;
    }

    public void setLangCode(String mLangCode) {
        this.mLangCode = mLangCode;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    @Override
    public String toString() {
        return "CleanResidueLangBean [mPathId=" + mPathId + ", mPkgName=" + mPkgName + ", mLangCode=" + mLangCode + ", mAppName=" + mAppName + "]";
    }
}
