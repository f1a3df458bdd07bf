/*
 * Accepts a message when its app-lock flag is null or EMPTY, or when it equals TRUE or FALSE
 * according to whether AppLockManager reports any credential.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.message.model.value.MatchResult;

public class AppLockMsgFilter extends BaseMsgFilter {

    private MatchResult appLockState = MatchResult.EMPTY;

    /**
     * The credential state is read again at most once per 300000 ms, so a change shows only after
     * more than five minutes have passed since the last refresh.
     */
    public AppLockMsgFilter() {
        // Min interval between two updates
        super(5 * 60 * 1000L);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        MatchResult poolResult = msg.getAppLock();
        return poolResult == null || poolResult.equals(MatchResult.EMPTY)
                || poolResult.equals(appLockState);
    }

    @Override
    void refresh() {
        appLockState = AppLockManager.getInstance().hasAnyCredential()
                ? MatchResult.TRUE : MatchResult.FALSE;
    }

    @Override
    public String toString() {
        return super.toString()+"MsgAppLockFilter";
    }
}
