package com.zendetra.supers.booster.function.powersaving.event;

/**
 * 扫描完成事件
 *
 */
public class ScanFinishedEvent {

}
