/*
 * A class with no members, carrying no event data of its own.
 */
package com.zendetra.supers.booster.function.clean.event;

public class CleanEvent {
}
