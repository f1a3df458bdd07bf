/*
 * Base for message filters: accept refreshes a cached device value when the throttle is due, then
 * matches checks the message against that value, so the first call always compares with freshly
 * loaded data.
 */
package com.zendetra.supers.booster.message.filter;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.message.bean.ThrottleTimer;

public abstract class BaseMsgFilter implements MsgFilter {

    protected Context context = BCleanerApplication.getAppContext();

    private ThrottleTimer throttle;

    /**
     * -2 refreshes on every call, -1 only on the first call, and n >= 0 on the first call and then
     * again once more than n ms have passed.
     */
    protected BaseMsgFilter(long interVal) {
        throttle = new ThrottleTimer(interVal);
    }

    @Override
    public boolean accept(MsgBeanSource msg) {
        if (throttle.isDue()) {
            refresh();
        }
        return matches(msg);
    }

    /**
     * 刷新本地数据
     */
    abstract void refresh();

    /**
     * 是否为目标信息数据
     * @param mb 本地信息数据
     * @return true 是目标信息数据，其他不是
     */
    abstract boolean matches(MsgBeanSource mb);
}
