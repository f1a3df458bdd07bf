/*
 * Handles taps on the hot word grid of a HotWordSearchView. A tap on the "next batch" entry
 * rotates the grid to the following five hot words. Any other tap reports a statistics event and
 * opens a web search for the tapped keyword with the first search engine in the owner's list.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.view.View;
import android.widget.AdapterView;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

class HotWordItemClickListener implements AdapterView.OnItemClickListener {

    final HotWordSearchView owner;

    HotWordItemClickListener(final HotWordSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, final int position,
                            final long id) {
        StatisticsBean statisticsBean = StatisticsBean.create();
        // Only the entry built by refreshHotWords carries the url "next_batch"; the null check
        // passes over hot words and suggestions that have no url.
        if(owner.hotWords.get(position).getUrl() != null && owner.hotWords.get(position).getUrl().equals("next_batch")) {
            owner.refreshHotWords(owner.hotWords);
            owner.adapter.notifyDataSetChanged();
            Loger.d("jdoe", "换热词统计");
            statisticsBean.operationId = "hot_sea_cha";
            StatisticsReporter.report(statisticsBean);

        } else {
            Loger.d("jdoe","hot word click " + owner.hotWords.get(position).getKeyword());
            // hot word lists end with the "next batch" entry, suggestion lists do not
            if(owner.hotWords.get(owner.hotWords.size() - 1).getUrl() != null) {
                Loger.d("jdoe", "热词点击统计");
                statisticsBean.operationId = "hot_sea_cli";
                // The remark is the engine id, which is -1 while the built-in Google default is
                // still in place.
                statisticsBean.remark = owner.searchEngines.get(0).getId() + "";
                StatisticsReporter.report(statisticsBean);
            } else {
                Loger.d("jdoe", "联想搜索统计");
                statisticsBean.operationId = "hot_sea_ass";
                statisticsBean.remark = owner.searchEngines.get(0).getId() + "";
                StatisticsReporter.report(statisticsBean);
            }
            owner.openSearch(owner.hotWords.get(position).getKeyword(), owner.searchEngines
                    .get(0).getUrl());
        }
    }

}
