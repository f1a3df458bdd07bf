/*
 * Main-looper handler for the recommendation alarm broadcast. When the alarm fires, it continues
 * at checkUsageAccess if the network is up; otherwise it sets networkPending, so
 * NetworkRecoveryHandler resumes on the next connectivity change.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.log.Loger;

class RecommendTimerHandler extends Handler {

	final NotificationBoxRecommendListener listener;

	RecommendTimerHandler(NotificationBoxRecommendListener listener, Looper looper) {
		super(looper);
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		Loger.w("NotificationBoxRecommendListener", "定时时间到!");
		if (NetworkUtil.isNetworkOK(listener.context)) {
			Loger
					.d(
							"NotificationBoxRecommendListener", "时间到，网络良好，执行任务");
			listener.checkUsageAccess();
		} else {
			listener.networkPending = true;
		}
	}
}
