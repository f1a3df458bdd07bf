/*
 * Empty event type with no fields, distinguished only by its class.
 */
package com.zendetra.supers.booster.notification.notificationbox.event;

public class RestoreNotificationEvent {
}
