/*
 * Plain holder for a promoted app's name, title, message, icon and banner values, and its store
 * and web links.
 */
package com.zendetra.supers.booster.function.appad;

public class AppAdBean {

    private String mPackageName;
    private String mAppName;
    private String mTitle;
    private String mMessage;
    private int mIcon;
    private int mBanner;
    private String mGooglePlayUrl;
    private String mWebUrl;


    public String getAppName() {
        return mAppName;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getBanner() {
        return mBanner;
    }

    public String getGooglePlayUrl() {
        return mGooglePlayUrl;
    }

    /**
     * Prints all eight fields, including the package name, message and web link, which have no
     * getter.
     */
    @Override
    public String toString() {
        return "AppAdBean{" +
                "mPackageName='" + mPackageName + '\'' +
                ", mAppName='" + mAppName + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mMessage='" + mMessage + '\'' +
                ", mIcon=" + mIcon +
                ", mBanner=" + mBanner +
                ", mGooglePlayUrl='" + mGooglePlayUrl + '\'' +
                ", mWebUrl='" + mWebUrl + '\'' +
                '}';
    }
}
