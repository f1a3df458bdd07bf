/*
 * A final class with no members and no helper methods.
 */
package com.zendetra.supers.booster.function.clean.event;

public final class CleanUtils {
}
