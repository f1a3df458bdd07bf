/*
 * Re-checks downloaded language packs when connectivity changes. The constructor registers a
 * ConnectivityReceiver for connectivity broadcasts. When a broadcast arrives with a working
 * network and a check is due, the receiver registers an UpdateListCallback with the language
 * manager. That callback parses the loaded list and calls checkUpdates, which downloads packs that
 * are out of date or missing.
 */
package com.zendetra.supers.booster.language;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.util.MD5Util;
import com.zendetra.supers.booster.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;

public class LanguageUpdateChecker {

	public LanguageUpdateChecker(Context context) {
		super();
		this.context = context;
		AppComponents appComponents = AppComponents.getInstance();
		settings = appComponents.getSettingsCache();
		languageManager = appComponents.getLanguageManager();
		
		receiver = new ConnectivityReceiver();
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private com.zendetra.supers.booster.guard.SettingsCache settings;
	
	private LanguageManager languageManager;
	
	private ConnectivityReceiver receiver;
	
	Context context;

	private boolean isCheckDue() {

        long lastCheck = settings.getLong("key_language_update_check_time", 0L);
        // The interval is 8 * 60 * 60 * 1000 = 28,800,000 ms, or eight hours. A missing key reads
        // as 0, so the first check is always due.
        return (System.currentTimeMillis() - lastCheck > 8 * 60 * 60 * 1000);
    }

	class ConnectivityReceiver extends BroadcastReceiver{

		// lets callbacks outside this file reach the enclosing checker
		final LanguageUpdateChecker updateChecker = LanguageUpdateChecker.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (NetworkUtil.isNetworkOK(context) && isCheckDue()) {
				// Each qualifying broadcast registers a new callback instance.
				languageManager.registerListener(new UpdateListCallback(this));
			}
			
		}
		
	}
	
	final void checkUpdates(final ArrayList<LanguageBean> languages) {
		String currentLanguage = AppComponents.getInstance().getAppPreferences().getUserLang();
		LanguageBean languageBean;
		for (int i = 0; i < languages.size(); i++) {
			languageBean = languages.get(i);
			String code = languageBean.getLocaleKey();
			File languageFile = LanguageStorage.getLanguageFile(context, code);
			if (languageFile.exists()) {
				String oldCrc = MD5Util.getFileMD5(languageFile);
                // An empty hash skips the download, and so does a hash equal to the list's MD5.
                if (!TextUtils.isEmpty(oldCrc) && !oldCrc.equals(languageBean.getMd5())) {
                	languageManager.downloadLanguage(code, languageBean.getDownloadUrl());
                }
			} else {
				// Of the missing files, only the one for the user's current language is
				// downloaded; the others are not fetched.
				if (code.equals(currentLanguage)) {
					languageManager.downloadLanguage(code, languageBean.getDownloadUrl());
				}
			}
		}
	}
}
