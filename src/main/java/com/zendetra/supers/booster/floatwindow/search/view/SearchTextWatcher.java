/*
 * Text watcher for the search box that switches the grid between hot words and suggestions on
 * every edit.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendetra.supers.booster.util.NetworkImageUtil;
import com.zendetra.supers.booster.util.log.Loger;

class SearchTextWatcher implements TextWatcher {

    final HotWordSearchView owner;

    SearchTextWatcher(final HotWordSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Loger.d("jdoe", "text change" + s);
        // Clearing the box cancels any pending suggestion request, so a late reply cannot
        // overwrite the restored hot words; refreshHotWords also advances the batch, so a
        // different batch appears.
        if (s.toString().equals("")) {
            NetworkImageUtil.sQueue.cancelAll("get_suggestion_word");
            owner.refreshHotWords(owner.hotWords);
            owner.adapter.notifyDataSetChanged();
        } else {
            // Every change sends the full current text.
            owner.fetchSuggestions(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Loger.d("jdoe", "before text change");
    }

    @Override
    public void afterTextChanged(Editable s) {
        Loger.d("jdoe", "after text change");
    }

}
