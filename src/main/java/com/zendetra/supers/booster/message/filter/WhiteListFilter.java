/*
 * Accepts a message source only when every package in its white list is installed. A null or empty
 * list accepts any device.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class WhiteListFilter extends BaseMsgFilter {

    private List<String> whiteList = new ArrayList<>();

    public WhiteListFilter() {
        super(120000);
    }

    @Override
    boolean matches(MsgBeanSource bean) {
        List<String> list = bean.getWhiteList();
        // For example, a list of a and d fails when only a, b and c are installed.
        return (list == null || list.isEmpty()) || whiteList.containsAll(list);
    }

    @Override
    void refresh() {
        // Clearing first drops packages that were uninstalled since the last refresh.
        whiteList.clear();
        CacheManager mgr = CacheManager.getInstance();
        whiteList.addAll(mgr.getInstalledPackageNames());
    }

    @Override
    public String toString() {
        return super.toString() + "MsgWhiteListFilter";
    }
}
