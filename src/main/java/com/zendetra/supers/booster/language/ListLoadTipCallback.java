/*
 * Defers LanguageTiper.prepareTip until the language manager reports that its list has loaded,
 * keeping the arguments checkLanguage had at the time.
 */
package com.zendetra.supers.booster.language;

import android.app.Activity;

import com.zendetra.supers.booster.common.ResultCallback;

class ListLoadTipCallback implements ResultCallback<Void,Boolean> {

	ListLoadTipCallback(LanguageTiper owner, LanguageManager languageManager,
			Activity activity, String lang) {
		super();
		this.owner = owner;
		this.languageManager = languageManager;
		this.activity = activity;
		this.lang = lang;
	}

	final LanguageTiper owner;

	final LanguageManager languageManager;

	final Activity activity;

	final String lang;

	@Override
	public void onResult(Void unused, Boolean result) {
		// The result is ignored, so prepareTip runs and clears the checking flag whether or not
		// the load succeeded.
		owner.prepareTip(languageManager, activity, lang);
	}
}
