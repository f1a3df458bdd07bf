/*
 * Accepts a message whose preinstall range is null or contains the size of CacheManager's system
 * app list.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.message.model.value.IntRange;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * A filter for pre-installed package count.
 */

public class PreInstallMsgFilter extends BaseMsgFilter {

    private int preInstallCount;

    public PreInstallMsgFilter() {
        // 21600000 ms; the count is loaded on the first accept call and then refreshed only after
        // more than six hours have passed.
        super(6 * 60 * 60 * 1000L /* Six hours */);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        IntRange range = msg.getPreInstallApps();
        return range == null || range.contains(preInstallCount);
    }

    @Override
    void refresh() {
        CacheManager cm = CacheManager.getInstance();
        preInstallCount = cm.getSystemApps().size();
        Loger.e("Msg", "预装应用 : " + preInstallCount);
    }

    @Override
    public String toString() {
        return super.toString()+"MsgPreInstallFilter";
    }
}
