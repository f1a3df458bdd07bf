/*
 * SearchWindow's modules implement this; hide calls release on each when detaching.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

public interface Releasable {
	
	public void release();
}
