/*
 * Two-value status enum with no fields or methods.
 */
package com.zendetra.supers.booster.function.clean.event;

public enum NoteStatus {
    NONE,
    NOT_NOTE
}
