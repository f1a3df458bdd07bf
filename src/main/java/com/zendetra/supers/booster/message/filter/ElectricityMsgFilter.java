/*
 * Accepts a message whose battery range is null or contains the level reported by BatteryMonitor.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.message.model.value.IntRange;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * 电量过滤器
 */

public class ElectricityMsgFilter extends BaseMsgFilter {

    /**
     * 电量信息
     */
    private int electricityLevel;

    public ElectricityMsgFilter() {
        // -2 makes the level be read again on every accept call, so each check uses the current
        // level rather than a cached one.
        super(-2);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        IntRange range = msg.getElectricity();
        return range == null || range.contains(electricityLevel);
    }

    @Override
    void refresh() {
        BatteryMonitor monitor = BatteryMonitor.getInstance();
        electricityLevel = monitor.getBatteryLevel();
        Loger.e("Msg", "电量 : " + electricityLevel);
    }

    @Override
    public String toString() {
        return super.toString()+"MsgElectricityFilter";
    }
}
