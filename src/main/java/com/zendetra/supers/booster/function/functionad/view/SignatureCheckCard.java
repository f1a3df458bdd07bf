/*
 * Card adapter that counts system apps whose signing certificate differs from that of the
 * "android" package and offers AppManagerDisableCard for them. The constructor starts a background
 * thread running SignatureCheckTask, which fills the counts and only then sets loaded. isEnabled
 * stays false until that has happened. createView passes the mismatch count and the filtered
 * remaining count into the card.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.appmanager.AppStateRegistry;
import com.zendetra.supers.booster.function.appmanager.model.PreinstallRecommend;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.util.device.Machine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignatureCheckCard extends BaseCardAdapter {
    /**
     * These fields are volatile because the background thread writes them while UI calls read
     * them.
     */
    private volatile int signatureMismatchCount = 0;
    private volatile int remainingCount = 0;
    private volatile int disabledCount = 0;

    volatile boolean loaded = false;

    public SignatureCheckCard(int cardId) {
        super(cardId);
        new Thread(new SignatureCheckTask(this)).start();
    }

    @Override
    public AdCardView2 createView(Context cxt) {
        return new AppManagerDisableCard(cxt, signatureMismatchCount, remainingCount);
    }

    @Override
    public boolean isEnabled() {
        // Requires a finished check, at least one mismatched system app, and none of those apps
        // disabled. Example: 3 mismatches with 0 disabled enables the card, while 1 disabled hides
        // it.
        return loaded && signatureMismatchCount > 0 && disabledCount < 1;
    }

    /**
     * Runs on the background thread. Returns the same value stored in remainingCount, or 0 when
     * the platform check skips the scan.
     */
    final int countSignatureMismatchApps() {
        List<AppItemInfo> ret = new ArrayList<AppItemInfo>();
        if (!Machine.HAS_SDK_ICS || Machine.isChinaFourKings()) {
            signatureMismatchCount = 0;
            remainingCount = 0;
        } else {
            try {
                PackageManager pm = BCleanerApplication.getAppContext().getPackageManager();
                List<AppItemInfo> sysItemList = CacheManager.getInstance().getSystemApps();
                PackageInfo androidPackage = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
                for (AppItemInfo item : sysItemList) {
                    PackageInfo curPackage = pm.getPackageInfo(item.getPackageName(), PackageManager.GET_SIGNATURES | PackageManager.GET_UNINSTALLED_PACKAGES);
                    boolean signatureMismatch;
                    // Only the first signature of each package is compared. A null signature array
                    // for "android" marks every app as mismatched.
                    if (androidPackage.signatures == null || !androidPackage.signatures[0].equals(curPackage.signatures[0])) {
                        signatureMismatch = true;
                    } else {
                        signatureMismatch = false;
                    }
                    if (signatureMismatch) {
                        ret.add(item);
                    }
                }
                signatureMismatchCount = ret.size();
                AppStateRegistry reg = AppStateRegistry.getInstance(BCleanerApplication.getAppContext());
                reg.loadStates();
                Map<String, PreinstallRecommend> stateInfo = reg.getStates();
                // Without stored states no app remains, so remainingCount becomes 0.
                if (stateInfo == null) {
                    ret.clear();
                } else {
                    // Iterates backwards so that removing by index does not skip elements. An app
                    // remains only if it is enabled, not blocked, present in the states map and of
                    // type 1.
                    for (int i = ret.size() - 1; i >= 0; i--) {
                        String pkgName = ret.get(i).getPackageName();
                        if (!ret.get(i).isEnabled()) {
                            disabledCount++;
                        }
                        if (reg.isBlocked(pkgName) || !stateInfo.containsKey(pkgName) || !ret.get(i).isEnabled()) {
                            ret.remove(i);
                        } else if (stateInfo.containsKey(pkgName)) {
                            if (stateInfo.get(pkgName).getType() != 1) {
                                ret.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If an exception stopped the scan, this stores whatever the list held at that moment.
            remainingCount = ret.size();
        }
        return ret.size();
    }

    @Override
    public int getCardType() {
        return 5;
    }
}
