/*
 * Holds one selectable language: its display name, language and country codes, download URL and
 * checksum, plus installed, internal and usage flags. Internal languages stay installed, because
 * setInternal(true) forces installed on and setInstalled is ignored while internal is set. The
 * call order matters: setInternal followed by setInstalled(false) leaves the bean installed.
 * usageState packs two states into one int, 1 meaning in use and 2 meaning downloading.
 * getLocaleKey builds the key that LanguageManager uses to find the bean.
 */
package com.zendetra.supers.booster.language;

public class LanguageBean {
	private String displayName;
	private String languageCode;
	private String countryCode;
	private boolean installed;
	private boolean internal;
	private String downloadUrl;
	private String md5;
	/**
	 * Read back only through isInUse and isDownloading; any other value, including the default 0,
	 * makes both false.
	 */
	private int usageState;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public void setCountryCode(String code) {
		this.countryCode = code;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean isUpdate) {
		// 内置语言始终标记为“已下载”
		if (!internal) {
			this.installed = isUpdate;
		}
	}

	public boolean isInternal() {
		return internal;
	}

	public void setInternal(boolean isInternal) {
		this.internal = isInternal;
		if (isInternal) {
			installed = true;
		}
	}

	public boolean isInUse() {
		return (usageState == 1);
	}

	public boolean isDownloading() {
		return (usageState == 2);
	}

	public void setUsageState(int state) {
		this.usageState = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/**
	 * Lowercase language and uppercase country joined by an underscore, e.g. "pt" and "br" give
	 * "pt_BR"; buildLanguageKey throws when the language code is empty.
	 */
	public String getLocaleKey() {
		return LanguageManager.buildLanguageKey(languageCode, countryCode);
	}
	
	/**
	 * Copies only the display, download and install fields; codes, internal and usage state are
	 * left as they were. installed is assigned directly, so the internal guard in setInstalled
	 * does not apply here.
	 */
	public void copyFrom(LanguageBean other){
		this.displayName = other.displayName;
		this.downloadUrl = other.downloadUrl;
		this.md5 = other.md5;
		this.installed = other.installed;		
	}

	@Override
	public String toString() {
		return "LanguageBean [mDisplayName=" + displayName + ", mLanguageCode="
				+ languageCode + ", mCountryCode=" + countryCode
				+ ", mIsInstalled=" + installed + ", mIsInternal=" + internal
				+ ", mIsInUsed=" + isInUse() + ", mIsDownloading="
				+ isDownloading() + ", mDownloadUrl=" + downloadUrl
				+ ", mMd5=" + md5 + "]";
	}

}
