/*
 * Once the language list loads successfully, reads the stored list, parses it into beans and
 * passes them to LanguageUpdateChecker.checkUpdates through the receiver's link to its enclosing
 * checker.
 */
package com.zendetra.supers.booster.language;

import android.text.TextUtils;

import com.zendetra.supers.booster.common.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class UpdateListCallback implements ResultCallback<Void,Boolean> {
	
    UpdateListCallback(LanguageUpdateChecker.ConnectivityReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	final LanguageUpdateChecker.ConnectivityReceiver receiver;

	@Override
	public void onResult(Void unused, Boolean success) {
		if (success) {
			String content = LanguageStorage.readLanguageList(receiver.updateChecker.context);
            // Missing or empty list content ends the callback without checking anything.
            if (!TextUtils.isEmpty(content)) {
            	LinkedHashMap<String, LanguageBean> map = LanguageParser.parseLanguages(receiver.updateChecker.context, content);
                // The LinkedHashMap keeps parse order, so packs are checked in list order.
                ArrayList<LanguageBean> list = new ArrayList<LanguageBean>(map.values());
                receiver.updateChecker.checkUpdates(list);
            }
		}
	}
}
