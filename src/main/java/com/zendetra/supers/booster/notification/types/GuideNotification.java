/*
 * Builds a bare notification that is marked not clearable and carries the largest possible
 * timestamp.
 */
package com.zendetra.supers.booster.notification.types;

import android.app.Notification;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;

public class GuideNotification extends BaseNotification {

	@Override
	public boolean shouldShow() {
		return true;
	}
	
	@Override
	public Notification buildNotification() {
		BCleanerApplication.getAppContext().getString(R.string.notification_guide_text);
		
		Notification notification = new Notification();
		
		notification.flags |= Notification.FLAG_NO_CLEAR;
		// Long.MAX_VALUE is the largest value `when` can hold.
		notification.when = Long.MAX_VALUE;
		
		return notification;
	}
	
	
	
	@Override
	public int getId() {
		return 18;
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

}
