/*
 * Holds one text record: an id, a language, a title, a description and an int text id, through
 * plain getters and setters and a toString for logs.
 */
package com.zendetra.supers.booster.function.clean.bean;

public class CleanCacheLangBean {
	String id, lang, title, description;
	/**
	 * An int rather than a String, so it reads as 0 until setTextId is called.
	 */
	int textId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTextId() {
		return textId;
	}

	public void setTextId(int textId) {
		this.textId = textId;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "CleanCacheLangBean [mId=" + id + ", mTextId=" + textId
				+ ", mLang=" + lang + ", mTitle=" + title + ", mDescription="
				+ description + "]";
	}

}
