/*
 * Accepts a message when its float-window flag is null or EMPTY, or when it equals TRUE or FALSE
 * mapped from the isFloatViewOn preference.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.message.model.value.MatchResult;

public class FloatWindowMsgFilter extends BaseMsgFilter {

    private MatchResult floatWindowState = MatchResult.EMPTY;

    public FloatWindowMsgFilter() {
        // Minimal interval between two updates
        super(5 * 60 * 1000L);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        MatchResult poolResult = msg.getFloatWindow();
        return poolResult == null || poolResult.equals(MatchResult.EMPTY)
                || poolResult.equals(floatWindowState);
    }

    @Override
    void refresh() {
        // This is read at most once per five minutes, so a toggle made in between is not seen
        // until the next refresh.
        floatWindowState = AppComponents.getInstance().getAppPreferences().isFloatViewOn()
                ? MatchResult.TRUE : MatchResult.FALSE;
    }

    @Override
    public String toString() {
        return super.toString()+"MsgFloatWindowFilter";
    }

}
