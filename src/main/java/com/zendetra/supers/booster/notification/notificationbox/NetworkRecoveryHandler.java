/*
 * Main-looper handler that resumes a recommendation check put off for lack of network, once a
 * connectivity message arrives.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.log.Loger;

class NetworkRecoveryHandler extends Handler {

	final NotificationBoxRecommendListener listener;

	NetworkRecoveryHandler(NotificationBoxRecommendListener listener, Looper looper) {
		super(looper);
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// Acts only while a check is pending and the network is up; clearing the flag stops later
		// connectivity messages from repeating the check.
		if (listener.networkPending && NetworkUtil.isNetworkOK(listener.context)) {
			Loger
					.d(
							"NotificationBoxRecommendListener", "网络连接成功，执行任务");
			listener.networkPending = false;
			listener.checkUsageAccess();
		}
	}
}
