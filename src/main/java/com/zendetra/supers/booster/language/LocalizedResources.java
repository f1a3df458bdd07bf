package com.zendetra.supers.booster.language;

import android.content.res.Resources;

/**
 * Looks up texts in the loaded language package first and falls back to the
 * application resources when the current language is built in or the entry is missing.
 */
public class LocalizedResources {
	private LanguageManager manager;
	private Resources resources;

	public LocalizedResources(Resources resources, LanguageManager manager) {
		this.resources = resources;
		this.manager = manager;
	}

	/**
	 * The package is consulted only when the current language is not built in, since
	 * isCurrentLanguageDownloaded is true only for built-in entries. A null from the package falls
	 * back to the app resources.
	 */
	public CharSequence getText(int id) throws Resources.NotFoundException {
		CharSequence text = null;
		if (!manager.isCurrentLanguageDownloaded()) {
			text = manager.getString(id);
			if (text != null) {
				return text;
			}
		}
		text = resources.getText(id);
		return text;
	}

	public CharSequence[] getTextArray(int id) throws Resources.NotFoundException {
		CharSequence[] texts = null;
		if (!manager.isCurrentLanguageDownloaded()) {
			texts = manager.getStringArray(id);
			if (texts != null) {
				return texts;
			}
		}
		texts = resources.getTextArray(id);
		return texts;
	}

	/**
	 * A package array with no items comes back null and also falls back.
	 */
	public String[] getStringArray(int id) throws Resources.NotFoundException {
		String[] texts = null;
		if (!manager.isCurrentLanguageDownloaded()) {
			texts = manager.getStringArray(id);
			if (texts != null) {
				return texts;
			}
		}
		texts = resources.getStringArray(id);
		return texts;
	}
}
