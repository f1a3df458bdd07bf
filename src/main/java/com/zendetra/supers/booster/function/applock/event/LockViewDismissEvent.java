/*
 * Marker event; AppLockPresenter clears its password input on it while the lock panel is showing.
 */
package com.zendetra.supers.booster.function.applock.event;

public class LockViewDismissEvent {
}
