package com.zendetra.supers.booster.function.powersaving.event;

/**
 * 当省充电模式布局完成时触发
 * 
 *
 */
public class LayoutReadyEvent {

	
	
}
