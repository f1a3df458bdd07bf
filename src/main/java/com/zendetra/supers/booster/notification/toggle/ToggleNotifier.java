/*
 * Base for toggle notifications: posts them through the NotificationManager and, while a Service
 * is attached, promotes one to that service's foreground notification. mFgTag records which tag
 * holds the foreground slot and mPostedTag lists posted tags, so repeat posts refresh the same
 * foreground entry and cancels know whether to stop the foreground or just cancel. Subclasses
 * build notifications in onStartToggle and onStopToggle, also triggered by service attachment and
 * TrialCheck events.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.util.device.Machine;

import java.util.ArrayList;
import java.util.List;

public abstract class ToggleNotifier implements ToggleNotifierCallback {
    
    private NotificationManager mNotifMgr;
    private Context mContext;
    private final List<String> mPostedTag;
    
    private String mFgTag;
    private Service mService;
    private final Object mSubscriber;

    public ToggleNotifier(Context context) {
        mPostedTag = new ArrayList<String>();
        mSubscriber = new ToggleNotifierSubscriber(this);
        mContext = context.getApplicationContext();
        mNotifMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // onStopToggle runs from this constructor, before any subclass constructor body, so
        // subclass fields are not yet set when it is called.
        onStopToggle();
        BCleanerApplication.getEventBus().register(mSubscriber);
    }

    public final Context getContext() {
        return mContext;
    }
    
    protected boolean shouldShowNotification() {
        return AppComponents.getInstance().getAppPreferences().isNotificationToggle();
    }
    
    void updateForeground(boolean trial) {
        if (trial) {
            onStartToggle();
        } else {
            onStopToggle();
            startForegroundCompat();
        }
    }
    
    abstract protected void onStartToggle();

    abstract protected void onStopToggle();
    
    @SuppressLint("NewApi")
    protected void setNotificationPriority(Notification notif, int priority) {
        // The priority field exists only from Jelly Bean on, so older versions and null
        // notifications are left unchanged.
        if (notif != null && Machine.HAS_SDK_JELLY_BEAN) {
            notif.priority = priority;
        }
    }
    
    public void attachService(Service service) {
        mService = service;
        if (shouldShowNotification()) {
            onStartToggle();
        } else if (isServiceAttached()) {
            startForegroundCompat();
        }
        
    }
    
    private void startForegroundCompat() {
        // Below Jelly Bean MR2 an empty Notification is used with tag "" and id 1, making mFgTag
        // "1"; no toggle tag equals that, so later posts all go through notify.
        if (!Machine.HAS_SDK_JELLY_BEAN_MR2) {
            Notification notif = new Notification();
            startForegroundNotification("", 1, notif);
        }
    }
    
    private void startForegroundNotification(String tag, int id, Notification notif) {
        mService.startForeground(id, notif);
        mFgTag = buildTag(tag, id);
    }
    
    public void detachService() {
        if (hasActiveNotification()) {
            stopForegroundNotification();
        }
        
        mService = null;
    }
    
    private void stopForegroundNotification() {
        mService.stopForeground(true);
        mFgTag = null;
    }
    
    protected final void postNotifications(Notification[] notifs, int[] ids) {
        // Null or empty notifications, or null ids, make this a no-op; mismatched lengths throw.
        if (notifs == null || notifs.length == 0 || ids == null) {
            return;
        }
        
        if (notifs.length != ids.length) {
            throw new IllegalArgumentException("we want notifications.length == ids.length");
        }
        
        int fgIndex = -1;
        // Example: service attached, nothing in the foreground, ids {1, 2} not yet posted: id 1
        // becomes the foreground notification (fgIndex 0) and id 2 is posted by the loop below; a
        // repeat call finds mFgTag matching id 1 and refreshes it in place.
        if (!hasActiveNotification()) {
            if (isServiceAttached()) {
                // Only the first id whose tag is not already posted is promoted; if all are
                // posted, fgIndex stays -1 and every notification goes through notify.
                for (int i = 0; i < ids.length; i++) {
                    String tag = buildTag("notification_tag_toggle", ids[i]);
                    boolean posted = false;
                    for (String t : mPostedTag) {
                        if (tag.equals(t)) {
                            posted = true;
                            break;
                        }
                    }
                    
                    if (!posted) {
                        startForegroundNotification("notification_tag_toggle", ids[i], notifs[i]);
                        mPostedTag.add(tag);
                        fgIndex = i;
                        break;
                    }
                }
            }
        } else {
            if (isServiceAttached()) {
                for (int i = 0; i < ids.length; i++) {
                    String tag = buildTag("notification_tag_toggle", ids[i]);
                    if (tag.equals(mFgTag)) {
                        startForegroundNotification("notification_tag_toggle", ids[i], notifs[i]);
                        if (!mPostedTag.contains(tag)) {
                            mPostedTag.add(tag);
                        }
                        fgIndex = i;
                        break;
                    }
                }
            }
        }
        
        // Every notification except the foreground one is posted or replaced under the shared tag
        // and its id, and its tag is recorded once.
        for (int i = 0; i < ids.length; i++) {
            if (fgIndex!=i) {
                mNotifMgr.notify("notification_tag_toggle", ids[i], notifs[i]);
                String tag = buildTag("notification_tag_toggle", ids[i]);
                if (!mPostedTag.contains(tag)) {
                    mPostedTag.add(tag);
                }
            }
        }
    }

    protected final void postNotification(Notification notif, int id) {
        if (notif != null) {
            Notification[] notifs = new Notification[] {notif};
            int[] ids = new int[] {id};
            postNotifications(notifs, ids);
        }
    }
    
    protected void cancelNotifications(int[] ids) {
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                cancelNotification(ids[i]);
            }
        }
    }

    protected void cancelNotification(int id) {
        String tag = buildTag("notification_tag_toggle", id);
        // hasActiveNotification ensures mFgTag is non-empty before equals; stopForeground(true)
        // also removes the foreground notification itself.
        if (hasActiveNotification() && mFgTag.equals(tag)) {
            stopForegroundNotification();
        } else {
            mNotifMgr.cancel("notification_tag_toggle", id);
        }
        
        mPostedTag.remove(tag);
    }
    
    private boolean isServiceAttached() {
        return mService!=null;
    }
    
    private boolean hasActiveNotification() {
        return !TextUtils.isEmpty(mFgTag);
    }
    
    private String buildTag(String base, int id) {
        // A null base becomes empty, so ("notification_tag_toggle", 3) gives
        // "notification_tag_toggle3" and (null, 3) gives "3".
        return (base != null ? base : "") + id;
    }
    
    public static boolean isToggleEnabled() {
        return AppComponents.getInstance().getSettingsCache().getBoolean("key_notification_toggle_enable_v2", true);
    }
    
    public static boolean isHoneycombOrLater() {
        return Machine.HAS_SDK_HONEYCOMB;
    }
}
