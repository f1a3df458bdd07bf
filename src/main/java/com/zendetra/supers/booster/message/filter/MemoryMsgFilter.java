/*
 * Accepts a message whose memory range is null or contains the total memory divided by 1024, read
 * on the first accept call only.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.message.model.value.LongRange;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Filter for memory size.
 */

public class MemoryMsgFilter extends BaseMsgFilter {

    private long memorySize;

    public MemoryMsgFilter() {
        super(-1);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        LongRange range = msg.getMemory();
        return range == null || range.contains(memorySize);
    }

    @Override
    void refresh() {
        // Integer division truncates; for example, 3145728 becomes 3072, so range bounds must use
        // the divided unit.
        memorySize = AppComponents.getInstance().getMemoryInfoProvider().getTotalMemory() / 1024;
        Loger.e("Msg", "内存 : " + memorySize);
    }

    @Override
    public String toString() {
        return super.toString()+"MsgMemoryFilter";
    }
}
