/*
 * Editor action listener for the search box: the keyboard's Go action reports a manual-search
 * event and searches the typed text with the first engine in the owner's list.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final HotWordSearchView owner;

    SearchEditorActionListener(final HotWordSearchView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Only Go is consumed by returning true; other actions return false and get the default
        // handling. Unlike the search button, no engine id remark is reported.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            Loger.d("jdoe", "Keycode go");
            Loger.d("jdoe", "手动搜索统计");
            StatisticsBean statisticsBean = StatisticsBean.create();
            statisticsBean.operationId = "hot_sea_man";
            StatisticsReporter.report(statisticsBean);
            owner.openSearch(owner.searchEdit.getText().toString(), owner.searchEngines
                    .get(0).getUrl());
            result = true;
        }
        return result;
    };

}
