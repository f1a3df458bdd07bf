/*
 * Maps numeric toast codes to string resources, so a toast can be sent as a plain int and turned
 * back into text.
 */
package com.zendetra.supers.booster.function.appmanager.view;

import com.zendetra.supers.booster.R;

public enum ToastCode {
	// Common toast codes
	ZTOAST_COMMON_INSUFFICIENT_STORAGE(10000,
			R.string.common_insufficient_storate), ZTOAST_COMMON_NO_SDCARD(
			10001, R.string.common_no_sdcard),ZTOAST_COMMON_ERROR_IN_CONNECTION(
					10002, R.string.error_in_connection),

	// App manager toast codes
	ZTOAST_APPMANAGER_TAP_TO_DISABLE(10101,
			R.string.app_manager_tap_to_disable), ZTOAST_APPMANAGER_TAP_TO_ENABLE(
			10102, R.string.app_manager_tap_to_enable),
			ZTOAST_APPMANAGER_SELECT_APP_FIRST(10103, R.string.app_manager_select_app_first), 
			
			// Exit tip toast
			ZTOAST_MAIN_TIP_EXIT(10201, R.string.tip_press_again_to_exit),
			// Root operation failed toast
			ZTOAST_ROOT_TIP_FAILED(10301, R.string.fail_to_Operation),
			// Language download failed toast
			ZTOAST_TIP_DOWNLOAD_LANGUAGE_FAILED(10401, R.string.fail_to_download_the_language),;

	private int id = -1;
	private int resId = -1;

	private ToastCode(int id, int resId) {
		this.id = id;
		this.resId = resId;
	}

	public int getId() {
		return this.id;
	}

	public int getResId() {
		return this.resId;
	}
	
	/**
	 * Linear search over all constants. It returns the resource id of the first constant with a
	 * matching id, or -1 when none matches. The ids here are distinct, so the first match is the
	 * only one.
	 */
	public static int findResId(int id){
		int resId = -1;
		for (ToastCode c : values()){
			if (c.getId() == id){
				resId = c.getResId();
				break;
			}
		}
		return resId;
	}
}
