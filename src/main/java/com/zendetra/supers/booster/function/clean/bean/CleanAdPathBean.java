/*
 * Pairs an ad id with one path string through plain getters and setters; toString prints both.
 */
package com.zendetra.supers.booster.function.clean.bean;

public class CleanAdPathBean {
	String adId, path;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return "CleanAdPathBean [mAdId=" + adId + ", mPath=" + path + "]";
	}
	
	
}
