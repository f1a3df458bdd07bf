/*
 * Accepts a message whose A/B test list is empty or contains the current user from ABTest. The
 * user is read on the first accept call only and kept after that.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.abtest.ABTest;

import java.util.List;

/**
 * A/B 测试 信息过滤器
 */
public class ABTestMsgFilter extends BaseMsgFilter {

    private String user;

    public ABTestMsgFilter() {
        super(-1);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        List<String> testList = msg.getAbTestList();
        return testList.isEmpty() || testList.contains(user);
    }

    @Override
    void refresh() {
        user = ABTest.getInstance().getUser();
    }

    @Override
    public String toString() {
        return super.toString()+"MsgABTestFilter";
    }
}
