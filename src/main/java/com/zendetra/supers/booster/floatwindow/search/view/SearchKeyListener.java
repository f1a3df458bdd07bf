/*
 * Hardware key listener for the search box that acts on key releases. Back posts a FocusEvent
 * through BCleanerApplication, and Enter reports a manual-search event and searches the typed text
 * with the owner's first engine.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.view.KeyEvent;
import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.floatwindow.search.event.FocusEvent;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

class SearchKeyListener implements View.OnKeyListener {

    final HotWordSearchView owner;

    SearchKeyListener(final HotWordSearchView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Any event that is not a release does nothing, but returning true for Enter keeps the
        // edit text from handling that key itself.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return keyCode == KeyEvent.KEYCODE_ENTER;
        }
        // Back is not consumed, so other handlers still receive it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Loger.d("jdoe", "Keycode enter back");
            BCleanerApplication.postEvent(new FocusEvent());
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            Loger.d("jdoe", "Keycode enter");
            Loger.d("jdoe", "手动搜索统计");
            StatisticsBean statisticsBean = StatisticsBean.create();
            statisticsBean.operationId = "hot_sea_man";
            StatisticsReporter.report(statisticsBean);
            owner.openSearch(owner.searchEdit.getText().toString(), owner.searchEngines
                    .get(0).getUrl());
            result = true;
        }
        return result;
    }

}
