/*
 * A Runnable that asks the HorizontalListView for a new layout pass whenever it runs.
 */
package com.zendetra.supers.booster.function.clean.view;

class LayoutRequester implements Runnable {
    final HorizontalListView listView;

    LayoutRequester(HorizontalListView view) {
        this.listView = view;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
