/*
 * Empty class with no state; only its type tells instances apart.
 */
package com.zendetra.supers.booster.event;

public class AdShownEvent {
}
