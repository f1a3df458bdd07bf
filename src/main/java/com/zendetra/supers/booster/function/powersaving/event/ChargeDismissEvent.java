/*
 * A marker event with no fields; it carries meaning only through its type.
 */
package com.zendetra.supers.booster.function.powersaving.event;

public class ChargeDismissEvent {

	
	
}
