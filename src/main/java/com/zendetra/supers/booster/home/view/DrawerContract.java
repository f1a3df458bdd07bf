/*
 * Operations the drawer page exposes: text refresh, hidden notice, runnable scheduling.
 */
package com.zendetra.supers.booster.home.view;

public interface DrawerContract extends RunnableScheduler {
    void refreshText();
    void onDrawerHidden();
}
