/*
 * Completion hook for a download started by downloadAndSwitch. On success it switches the manager
 * to the downloaded language, which parses the file and posts a change event. On failure it shows
 * a download-failed toast using the manager's application context.
 */
package com.zendetra.supers.booster.language;

import com.zendetra.supers.booster.common.ResultCallback;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;

class LanguageDownloadCallback implements ResultCallback<Void, Boolean> {
	final String languageKey;
	final LanguageManager manager;

	LanguageDownloadCallback(LanguageManager manager, String languageKey) {
		this.manager = manager;
		this.languageKey = languageKey;
	}

	@Override
	public void onResult(Void obj, Boolean success) {
		if (success) {
			manager.switchLanguage(languageKey);
		} else {
			ToastManager.showToast(manager.context, ToastCode.ZTOAST_TIP_DOWNLOAD_LANGUAGE_FAILED);
		}
	}
}
