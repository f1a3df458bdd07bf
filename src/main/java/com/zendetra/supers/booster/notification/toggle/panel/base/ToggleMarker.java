/*
 * Declares no members, so instances hold no state and subclasses inherit nothing.
 */
package com.zendetra.supers.booster.notification.toggle.panel.base;

public class ToggleMarker {
}
