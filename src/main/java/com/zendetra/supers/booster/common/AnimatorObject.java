/*
 * Declares an empty interface with no members, so implementing it adds no methods.
 */
package com.zendetra.supers.booster.common;

public interface AnimatorObject {
}
