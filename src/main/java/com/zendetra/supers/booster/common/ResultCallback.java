/*
 * Callback that receives an action mark and a result, both of caller-chosen types.
 */
package com.zendetra.supers.booster.common;

public interface ResultCallback<ActionMark,Result> {
    void onResult(ActionMark mark,Result result);
}
