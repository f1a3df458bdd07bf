/*
 * Records the list header's height once the first global layout pass has finished.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.view.ViewTreeObserver;

class RowHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final XListView listView;

  RowHeightListener(XListView xListView) {
    this.listView = xListView;
  }

  @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
  public void onGlobalLayout() {
    XListView xListView = this.listView;
    xListView.headerHeight = xListView.headerContent.getHeight();
    // Unregistering here makes the height be read only once, so later layout passes do not
    // overwrite headerHeight.
    this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
