/*
 * Forwards a click to the search bar's backClickListener, read at click time; when none is set,
 * the click is ignored.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.view.View;

class SearchBarClickListener implements View.OnClickListener {

    final AppLockSearchBar searchBar;

    SearchBarClickListener(AppLockSearchBar appLockSearchBar) {
        searchBar = appLockSearchBar;
    }

    @Override
    public void onClick(View v) {
        if (searchBar.backClickListener != null) {
            searchBar.backClickListener.onBackClick();
        }
    }
}
