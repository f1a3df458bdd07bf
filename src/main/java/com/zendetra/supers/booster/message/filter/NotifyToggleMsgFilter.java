/*
 * Accepts a message when its notify-toggle flag is null or EMPTY, or when it equals TRUE or FALSE
 * mapped from the isNotificationToggle preference.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.message.model.value.MatchResult;

public class NotifyToggleMsgFilter extends BaseMsgFilter {

    private MatchResult notifyToggleState = MatchResult.EMPTY;

    public NotifyToggleMsgFilter() {
        // 300000 ms: the preference is read again only after more than five minutes have passed
        // since the last refresh.
        super(5 * 60 * 1000L);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        MatchResult poolResult = msg.getNotifyToggle();
        return poolResult == null || poolResult.equals(MatchResult.EMPTY)
                || poolResult.equals(notifyToggleState);
    }

    @Override
    void refresh() {
        notifyToggleState = AppComponents.getInstance().getAppPreferences().isNotificationToggle()
                ? MatchResult.TRUE : MatchResult.FALSE;
    }

    @Override
    public String toString() {
        return super.toString()+"MsgNotifyToggleFilter";
    }

}
