/*
 * Shows notices through the system NotificationManager, or holds some back until flushPending
 * shows them, and announces the RAM, SD-card and CPU notices on the event bus once they are on
 * screen. postNotice first asks the notice itself whether it should show; a persistent notice is
 * queued when the device is legacy or the notice is not cancelable. The shown events are what make
 * each alarm scheduler store its rung time.
 */
package com.zendetra.supers.booster.notification.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import de.greenrobot.event.EventBus;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.model.CpuNoticeShownEvent;
import com.zendetra.supers.booster.event.model.RamNoticeShownEvent;
import com.zendetra.supers.booster.event.model.SdcardNoticeShownEvent;
import com.zendetra.supers.booster.notification.types.BaseNotification;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationPoster
{
	private Context context;
	private NotificationManager nm;
	/**
	 * No duplicate check, so the same notice can be queued and later shown more than once.
	 */
	private List<BaseNotification> pendingNotices = new ArrayList<BaseNotification>();

	public NotificationPoster(Context context) {
		this.context = context;
		nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public boolean postNotice(BaseNotification notice) {
		boolean post = notice.shouldShow();
		Loger.i("BCleanerNotificationManager", "bill id: " + notice.getId() + " result: " + post);

		if (post) {
			// Held back until flushPending() shows them
			if (notice.isPersistent() && (isLegacyDevice() || !notice.isCancelable())) {
				pendingNotices.add(notice);
			} else {
				showNotice(notice);
			}
		}

		return post;
	}

	/**
	 * Shows queued notices in insertion order and removes each through the iterator, so the list
	 * is empty afterwards.
	 */
	public void flushPending() {
		if (!pendingNotices.isEmpty()) {
			Iterator<BaseNotification> it = pendingNotices.iterator();
			while (it.hasNext()) {
				showNotice(it.next());
				it.remove();
			}
		}
	}

	private void showNotice(BaseNotification notice) {
		int noteId = notice.getId();
		Notification note = notice.buildNotification();
		nm.notify(noteId, note);

		EventBus eventBus = BCleanerApplication.getEventBus();
		// Ids 11, 12 and 13 are announced; any other id is shown without an event.
		if (noteId == 11) {
			eventBus.post(new RamNoticeShownEvent());
		} else if (noteId == 12) {
			eventBus.post(new SdcardNoticeShownEvent());
		} else if (noteId == 13) {
			eventBus.post(new CpuNoticeShownEvent());
		}
	}

	public void cancelNotice(int id) {
		nm.cancel(id);
	}

	/**
	 * Legacy means Machine.HAS_SDK_6 is false.
	 */
	private boolean isLegacyDevice() {
		return !Machine.HAS_SDK_6;
	}
}
