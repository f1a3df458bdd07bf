/*
 * A three-way match outcome: true, false, or empty.
 */
package com.zendetra.supers.booster.message.model.value;

public enum  MatchResult {
    TRUE,
    FALSE,
    EMPTY,
}
