/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.zendetra.supers.booster.event;

public class AppsLoadedEvent {
}
