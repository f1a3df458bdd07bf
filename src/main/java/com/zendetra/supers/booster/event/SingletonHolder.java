/*
 * Exposes one shared instance; the private constructor blocks creating any others.
 */
package com.zendetra.supers.booster.event;

public class SingletonHolder {

	public static final SingletonHolder INSTANCE = new SingletonHolder();
	private SingletonHolder() {
	}

}
