/*
 * Receives the search engine list that createView requests and makes its first entry the only
 * engine in the owner's list, which every search reads at index 0.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.zendetra.supers.booster.floatwindow.search.model.SearchEngine;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

import org.json.JSONArray;

class SuggestionJsonListener implements NetworkUtil.JsonArrayListener {

    final HotWordSearchView owner;

    SuggestionJsonListener(final HotWordSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONArray responser) {
        Loger.i("jdoe", "engine url onResponse: " + responser.toString());
        List<SearchEngine> se = SearchEngine.parseList(responser);
        // An empty parse keeps the current engine; errors only log, so the Google default remains.
        if (se.size() == 0) {
            return;
        }
        owner.searchEngines.clear();
        owner.searchEngines.add(se.get(0));
    }

    @Override
    public void onErrorResponse(String errorMessage) {
        Loger.i("jdoe", "onErrorResponse: " + errorMessage);
    }

}
