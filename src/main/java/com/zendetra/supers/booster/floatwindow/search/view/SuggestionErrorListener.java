/*
 * Volley error listener for suggestion requests: on any failure, including a timeout after the
 * retry, it empties hotWords and refreshes the grid, which stays blank until the text changes.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.zendetra.supers.booster.util.log.Loger;

class SuggestionErrorListener implements com.android.volley.Response.ErrorListener {

    final HotWordSearchView owner;

    SuggestionErrorListener(final HotWordSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Loger.d("jdoe", "get suggestion word failed.");
        owner.hotWords.clear();
        owner.adapter.notifyDataSetChanged();
    }

}
