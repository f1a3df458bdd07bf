/*
 * Accepts a message source when the uncleaned-app count from CacheManager falls inside the
 * source's non-preinstalled-apps range, or when that range is null. The count stays 0 until
 * refresh runs.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.message.model.value.IntRange;
import com.zendetra.supers.booster.util.log.Loger;

public class UnPreInstallFilter extends BaseMsgFilter {
    private int unPreInstallCount;

    public UnPreInstallFilter() {
        super(300000);
    }

    @Override
    boolean matches(MsgBeanSource bean) {
        IntRange range = bean.getUnPreInstallApps();
        // Bounds are inclusive, so a range of 5 to 10 accepts both 5 and 10.
        return range == null || range.contains(unPreInstallCount);
    }

    @Override
    void refresh() {
        unPreInstallCount = CacheManager.getInstance().getUncleanedCount();
        Loger.e("Msg", "非预装应用 : " + unPreInstallCount);
    }

    @Override
    public String toString() {
        return super.toString() + "MsgUnPreInstallFilter";
    }
}
