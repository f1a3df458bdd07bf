/*
 * An event that carries a list of running apps in a public, mutable field.
 */
package com.zendetra.supers.booster.function.powersaving.event;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.List;

/**
 * 扫描结果事件
 *
 */
public class ScanResultEvent {

	public List<RunningAppModel> items;
	
	
}
