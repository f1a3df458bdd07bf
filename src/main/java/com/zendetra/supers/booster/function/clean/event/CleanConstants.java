/*
 * A final class with no members; it holds no constants or behavior.
 */
package com.zendetra.supers.booster.function.clean.event;

public final class CleanConstants {
}
