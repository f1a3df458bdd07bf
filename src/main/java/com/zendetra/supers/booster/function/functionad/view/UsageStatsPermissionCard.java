/*
 * Card asking for usage-access permission. isEnabled logs its reason and returns false on Android
 * before Lollipop, when access is already granted, or within 24 hours of the last button click;
 * otherwise it returns true.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

public class UsageStatsPermissionCard extends BaseCardAdapter {
	public UsageStatsPermissionCard(final int id) {
		super(id);
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public AdCardView2 createView(final Context context) {
		return new UsageStatsPermissionView(context);
	}

	@Override
	public boolean isEnabled() {
		boolean ret = false;
		if (!Machine.HAS_SDK_LOLLIPOP) {
		    Loger.d("ActivateUsageStatsPermission", "< android 5.0");
		} else if (isUsageAccessGranted()) {
		    Loger.d("ActivateUsageStatsPermission", "has allowed");
		} else if (System.currentTimeMillis() - AppComponents.getInstance().getSettingsCache().getLong(
		        "key_finish_page_card_usage_sats_permission_last_show_time", 0) < 24 * 3600 * 1000) {
		    // 24 * 3600 * 1000 is 86,400,000 ms; a click 10 hours ago gives 36,000,000, so the
		    // card stays hidden.
		    Loger.d("ActivateUsageStatsPermission", "< 24h before last time click");
		} else {
		    ret = true;
		}
		return ret;
	}

	@Override
	public int getCardType() {
		return 16;
	}
	
    /**
     * Static, so UsageStatsPermissionView's handler can poll it without a card instance.
     */
    public static boolean isUsageAccessGranted() {
        return AppUtils.isPermissionPackageUsageStatsGranted();
    }
}
