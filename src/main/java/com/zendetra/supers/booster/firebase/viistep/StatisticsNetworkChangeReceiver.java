/*
 * Reacts to a connectivity broadcast by asking ConnectivityManager for the Wi-Fi and mobile
 * network states and starting the matching StatisticsUploader upload. Wi-Fi wins when both
 * networks report connected, and at most one upload starts per broadcast.
 */
package com.zendetra.supers.booster.firebase.viistep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态变化时的广播接收器
 */
public class StatisticsNetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null, for example on a device without that radio, which is why
        // each state is null-checked below.
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // If neither network is connected, as after a disconnect, the broadcast starts no upload.
        if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            //以wifi方式连上网络
            StatisticsUploader.uploadOnWifiConnected(context);
        } else if (mobNetInfo != null && mobNetInfo.isConnected()) {
            //以流量方式连上网络
            StatisticsUploader.uploadOnMobileConnected(context);
        }
    }
}
