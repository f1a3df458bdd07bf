/*
 * Bridges adapter notifications to HorizontalListView by setting its package-visible flags and
 * forcing a redraw and relayout. A change marks the data as changed and clears cached state. An
 * invalidation clears state and calls reset instead.
 */
package com.zendetra.supers.booster.function.clean.view;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    ListDataObserver(HorizontalListView view) {
        this.listView = view;
    }

    @Override
    public void onChanged() {
        this.listView.dataChanged = true;
        this.listView.layoutValid = false;
        this.listView.clearState();
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.layoutValid = false;
        this.listView.clearState();
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
