package com.zendetra.supers.booster.notification.notificationbox.event;

/**
 * The notification box's new-feature flag was cleared, so its tip in the drawer hides.
 */
public class NewFeatureFlagEvent {
}
