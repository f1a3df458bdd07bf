/*
 * Long-press listener on the web view; returning false leaves the press unconsumed, so the view's
 * default long-press handling still runs.
 */
package com.zendetra.supers.booster.function.menu.viistepplus;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final MenuViistepPlusActivity activity;

    LongClickListener(final MenuViistepPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(final View view) {
        return false;
    }
}
