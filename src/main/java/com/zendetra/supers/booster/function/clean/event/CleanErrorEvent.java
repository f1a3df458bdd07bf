/*
 * Empty marker class whose type alone signals a clean error.
 */
package com.zendetra.supers.booster.function.clean.event;

public class CleanErrorEvent {
}
