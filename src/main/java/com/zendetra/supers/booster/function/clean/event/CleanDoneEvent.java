package com.zendetra.supers.booster.function.clean.event;

/**
 * 已完成清理时的事件
 */
public class CleanDoneEvent {
}
