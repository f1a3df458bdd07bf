package com.zendetra.supers.booster.bus.event;

/**
 * Posted when a function task finished; the home screen may then show its guide.
 */
public class TaskDoneEvent {
}
