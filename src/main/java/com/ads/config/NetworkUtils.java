/*
 * Static checks made before requesting ads: whether a network is connected and whether a package,
 * here the Facebook app, is installed. Both return false for a null context.
 */
package com.ads.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isFacebookInstalled(Context context) {
        String packageName = "com.facebook.katana";
        return isPackageInstalled(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        // getPackageInfo throws NameNotFoundException for an absent package, which leaves
        // installed false. Any other throwable is printed and also gives false.
        if (context != null && packageName != null) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 1024);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return installed;
        } else {
            return false;
        }
    }


    /**
     * True only when the active network reports connected. A missing connectivity service, no
     * active network or a NoSuchFieldError all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (mConnectivityManager != null) {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null) {
                        return mNetworkInfo.isConnected();
                    }
                }
            } catch (NoSuchFieldError e) {

                e.printStackTrace();
            }
        }

        return false;
    }
}
