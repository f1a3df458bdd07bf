/*
 * Operations the home content page exposes to its presenters: tile badges, drawer flips, text
 * refresh and alpha, app lock state, page notices and runnable scheduling.
 */
package com.zendetra.supers.booster.home.view;

public interface ContentContract extends RunnableScheduler {
    void onPageCreated();
    void toggleBoostDrawer(boolean open);
    void setAppLockState(boolean open, int count);
    void setTextAlpha(float alpha);
    void refreshText();
    void setBoostBadge(int count);
    void onPageResumed();
    void toggleCleanDrawer(boolean open);
    void setCleanBadge(int count);
    void hideAppLockFlag(boolean needShow);
}
