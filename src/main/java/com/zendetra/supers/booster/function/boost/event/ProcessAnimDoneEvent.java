package com.zendetra.supers.booster.function.boost.event;

/**
 * Marker event with no fields, posted once the boosting process animation has finished, so the
 * pages hide their process panel.
 */
public class ProcessAnimDoneEvent {

}
