package com.zendetra.supers.booster.notification.notificationbox.event;

/**
 * 一键切换各应用通知栏显示事件
 */
public class ToggleAllEvent {
}
