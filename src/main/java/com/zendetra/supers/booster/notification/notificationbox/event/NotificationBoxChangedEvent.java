package com.zendetra.supers.booster.notification.notificationbox.event;

/**
 * The stored notification records changed; the box screen, the drawer badge and the box
 * notification redraw from NotificationManager2.
 */
public class NotificationBoxChangedEvent {
}
