package com.zendetra.supers.booster.function.clean.event;

/**
 * 垃圾清理取消事件
 */
public final class CleanCancelEvent {
}
