/*
 * Accepts a message when its root flag is null or EMPTY, or when it equals TRUE or FALSE from
 * RootUtils.isRootAvailable.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.message.model.value.MatchResult;
import com.zendetra.supers.booster.util.root.RootUtils;

public class RootMsgFilter extends BaseMsgFilter {

    private MatchResult rootState = MatchResult.EMPTY;

    public RootMsgFilter() {
        // Never update unless start application again
        super(-1);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        MatchResult poolResult = msg.getRoot();
        return poolResult == null || poolResult.equals(MatchResult.EMPTY)
                || poolResult.equals(rootState);
    }

    @Override
    void refresh() {
        // With an interval of -1, this check runs on the first accept call only, and its result
        // stays for the life of this filter object.
        rootState = RootUtils.isRootAvailable()
                ? MatchResult.TRUE : MatchResult.FALSE;
    }

    @Override
    public String toString() {
        return super.toString()+"MsgRootFilter";
    }
}
