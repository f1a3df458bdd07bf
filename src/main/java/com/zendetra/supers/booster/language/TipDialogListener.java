/*
 * Acts on the user's answer to the language tip dialog. On confirm, it reports a statistic and
 * switches to the offered language, downloading the pack first when it is not installed.
 * Cancelling does nothing.
 */
package com.zendetra.supers.booster.language;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

final class TipDialogListener implements ConfirmDialog.DismissListener {

	final LanguageBean language;

	TipDialogListener(LanguageBean language, LanguageManager languageManager) {
		super();
		this.language = language;
		this.languageManager = languageManager;
	}

	final LanguageManager languageManager;

	@Override
	public void onDismissed(boolean isOk) {
		if (isOk) {
			StatisticsReporter.report("lan_swt_con");
			// An installed pack is switched directly; otherwise the manager downloads it and then
			// switches.
			if (language.isInstalled()) {
				languageManager.switchLanguage(language.getLocaleKey());
			} else {
				languageManager.downloadAndSwitch(language.getLocaleKey(), language.getDownloadUrl());
			}
		}
		
	}
}
