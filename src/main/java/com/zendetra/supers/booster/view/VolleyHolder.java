/*
 * Exposes a process-wide Volley ImageLoader through a static singleton accessor.
 */
package com.zendetra.supers.booster.view;

public class VolleyHolder {
	
	private static VolleyHolder instance = null;
	private com.android.volley.toolbox.ImageLoader imageLoader;
	
	/**
	 * This returns the static field as it stands, without creating an instance.
	 */
	public static VolleyHolder getInstance() {
		return instance;
	}
	
	public com.android.volley.toolbox.ImageLoader getImageLoader() {
		return imageLoader;
	} 
}
