/*
 * Game booster card whose view receives the name of a recently used game, loaded anew each time
 * the card is shown.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;

public class RecentAppAdCard extends BaseCardAdapter {

    String lastAppName = null;

    public RecentAppAdCard(final int id) {
        super(id);
    }

    @Override
    public void onShow() {
        super.onShow();
        // A new task runs on every onShow, so the name reflects the latest launch statistics.
        new LoadRecentAppNameTask(this).execute();
    }

    @Override
    public AdCardView2 createView(final Context context) {
        // lastAppName is null until the task finishes, and it stays null when no game is found.
        return new GameBoosterCard(context, lastAppName);
    }

    @Override
    public boolean isEnabled() {
        return AppComponents.getInstance().getGameBoxManager().shouldShowGuide();
    }

    @Override
    public int getCardType() {
        return 3;
    }
}
