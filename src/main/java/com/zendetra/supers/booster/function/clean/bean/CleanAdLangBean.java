/*
 * Pairs an ad id and a language code with a title string, through plain getters and setters and a
 * toString for logs.
 */
package com.zendetra.supers.booster.function.clean.bean;

public class CleanAdLangBean {
	/**
	 * Package-private, so classes in this package may set them directly.
	 */
	String adId,langCode,title;
	
	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String getLangCode() {
		return langCode;
	}
	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String toString() {
		return "CleanAdLangBean [mAdId=" + adId + ", mLangCode=" + langCode
				+ ", mTitle=" + title + "]";
	}
	
}
