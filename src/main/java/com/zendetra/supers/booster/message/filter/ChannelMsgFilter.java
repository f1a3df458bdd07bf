/*
 * Accepts a message whose channel list is empty or contains the value from BCleanerUtil.getUid,
 * which is read on the first accept call only.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.BCleanerUtil;

import java.util.List;

public class ChannelMsgFilter extends BaseMsgFilter {

    /** 用户推送渠道 */
    private String channelId;

    public ChannelMsgFilter() {
        // 只在第一次过滤时获取数据
        super(-1);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        List<String> channel = msg.getChannel();
        // Example: the list [x] with the ID y is rejected; an empty list accepts every user.
        return channel.isEmpty() || channel.contains(channelId);
    }

    @Override
    void refresh() {
        channelId = BCleanerUtil.getUid(BCleanerApplication.getAppContext());
    }

    @Override
    public String toString() {
        return super.toString()+"MsgChannelFilter";
    }


}
