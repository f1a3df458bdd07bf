/*
 * Volley listener for suggestion requests that parses the XML reply into suggestionWords and
 * copies the result into hotWords only when parsing succeeds.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.zendetra.supers.booster.util.log.Loger;

class SuggestionResponseListener implements com.android.volley.Response.Listener {

    final HotWordSearchView owner;

    SuggestionResponseListener(final HotWordSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because the request is a Volley StringRequest.
        handleSuggestions((String) response);
    }

    public void handleSuggestions(String result) {
        Loger.d("jdoe", "suggestion word respond: " + result);
        if(owner.parseSuggestions(result, owner.suggestionWords)) {
            // Copying keeps the adapter's list reference; these entries have no url, which the
            // click listener uses to tell them from hot words.
            owner.hotWords.clear();
            for(int i = 0;i < owner.suggestionWords.size();i++) {
                owner.hotWords.add(owner.suggestionWords.get(i));
            }
            owner.adapter.notifyDataSetChanged();
        }
    }

}
