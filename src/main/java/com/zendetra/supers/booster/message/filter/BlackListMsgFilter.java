/*
 * Rejects a message when any package on its black list is installed, using CacheManager's
 * installed package names, which are reloaded at most every two minutes.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

/** 黑名单信息过滤器 */
public class BlackListMsgFilter extends BaseMsgFilter {

    private List<String> blackList = new ArrayList<>();

    public BlackListMsgFilter() {
        super(120000L);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        List<String> blackList = msg.getBlackList();
        if (blackList == null || blackList.isEmpty()) {
            return true;
        }
        // Example: with the message list [a, b] and b installed, the method returns false at b; a
        // null or empty list accepts.
        for (String s : blackList) {
            if (this.blackList.contains(s)) {
                return false;
            }
        }
        return true;
    }

    @Override
    void refresh() {
        // Clearing first drops packages that were uninstalled since the last refresh.
        blackList.clear();
        blackList.addAll(CacheManager.getInstance().getInstalledPackageNames());
    }

    @Override
    public String toString() {
        return super.toString()+"MsgBlackListFilter";
    }
}
