package com.zendetra.supers.booster.function.shuffle.event;

/**
 * Shuffle强引导完成事件
 */

public class ShuffleStrongGuideCompleteEvent {

}
