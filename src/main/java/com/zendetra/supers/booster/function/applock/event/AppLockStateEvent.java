package com.zendetra.supers.booster.function.applock.event;

/**
 * Marker event with no payload; its type alone is the signal.
 */
public class AppLockStateEvent {
}
