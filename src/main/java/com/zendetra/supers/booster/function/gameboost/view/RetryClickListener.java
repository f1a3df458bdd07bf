/*
 * Forwards a click on the bound view to the list, which starts its load-more step again.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final XListView listView;

  RetryClickListener(XListView xListView) {
    this.listView = xListView;
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View view) {
    this.listView.startLoadMore();
  }
}
