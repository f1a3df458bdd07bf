/*
 * Marker interface with no methods, implemented by ManagerCallback.
 */
package com.zendetra.supers.booster.floatwindow;

public interface FloatCallback {}
