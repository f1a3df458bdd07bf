/*
 * Records each foreground app switch on the promoter. When the prompt is enabled, its timing gates
 * pass and WhatsApp comes to the front, it starts CleanManager.cleanAll.
 */
package com.zendetra.supers.booster.function.clean.deep;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.PackageHolder;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.util.log.Loger;

class ForegroundAppListener implements MainEventListener<PackageHolder> {
    final DeepCachePromoter owner;

    ForegroundAppListener(DeepCachePromoter owner) {
        this.owner = owner;
    }


    @Override
    public void onEventMainThread(PackageHolder packageHolder) {
        // Must run before currentPackage is overwritten, because ReturnToDesktopListener reads
        // previousPackage to learn which app the user left.
        owner.previousPackage = owner.currentPackage;
        owner.currentPackage = packageHolder.getPackageName();
        if (owner.isPromotePopupEnabled() && owner.shouldShowPromote()) {
            switch (owner.currentPackage) {
                case "com.whatsapp":
                    Loger.i("DeepCachePromote", "专清引导：符合各种扫描条件，开始WhatsApp专清应用扫描");

                    CleanManager.getInstance(owner.context).cleanAll();
                default:
            }
        }
    }
}
