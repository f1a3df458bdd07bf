/*
 * Handles the desktop event. When the event value is true, the prompt gates pass and the app just
 * left was WhatsApp, it checks the scanned size and may open DeepCachePromoteActivity.
 */
package com.zendetra.supers.booster.function.clean.deep;

import android.content.Intent;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.activity.DeepCachePromoteActivity;
import com.zendetra.supers.booster.function.clean.event.AppType;
import com.zendetra.supers.booster.util.log.Loger;

class ReturnToDesktopListener implements MainEventListener<BoolState> {
    final DeepCachePromoter owner;

    ReturnToDesktopListener(DeepCachePromoter owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(BoolState boolState) {
        if (boolState.getValue() && this.owner.isPromotePopupEnabled() && this.owner.shouldShowPromote()) {
            Loger.i("DeepCachePromote", "专清引导：回到桌面, 上次打开的应用是：" + owner.previousPackage);
            // Calling equals on the literal keeps a null previousPackage from throwing.
            if("com.whatsapp".equals(owner.previousPackage)) {
                // Runs only once the WhatsApp scan is done. The scan time is then stored whether
                // or not the prompt opens, so shouldShowPromote gives false for the next hour.
                if (AppType.WHATSAPP.isDone()) {
                    Loger.i("DeepCachePromote", "专清引导：上次打开的应用是专清应用");
                    // 314572800 is 300 × 1024 × 1024; a total equal to or below it opens nothing.
                    if (CleanManager.getInstance(owner.context).getWhatsAppScan().getTotalSize() > 314572800) {
                        Loger.i("DeepCachePromote", "专清引导：满足扫描垃圾大小的最小值");


                        Intent intent = new Intent(owner.context, DeepCachePromoteActivity.class);
                        // Needed because the activity is started from the application context
                        // rather than from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        owner.context.startActivity(intent);
                    }
                    //更新扫描时间
                    owner.prefs.putLong("key_deep_cache_last_promote_scan_time", System.currentTimeMillis());
                }
            }
        }
    }
}
