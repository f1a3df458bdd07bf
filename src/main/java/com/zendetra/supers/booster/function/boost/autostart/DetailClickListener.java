/*
 * Row click handler for AppItemAdapter: it opens the detail dialog for its item and gives the
 * dialog a ForceStopCallback built from this listener, whose adapter, item and row holder are kept
 * here.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import android.view.View;

import com.zendetra.supers.booster.appmodel.SelectableItem;

class DetailClickListener implements View.OnClickListener {

    final AppItemAdapter adapter;
    final SelectableItem appInfo;
    final AppItemAdapter.AppItemHolder itemHolder;

    DetailClickListener(AppItemAdapter _adapter, SelectableItem info, AppItemAdapter.AppItemHolder holder) {
        this.adapter = _adapter;
        this.appInfo = info;
        this.itemHolder = holder;
    }

    @Override
    public void onClick(View v) {
        AutoStartDetailDialog dialog = adapter.showDetailDialog(appInfo);
        dialog.setListener(new ForceStopCallback(this));
        dialog.show();
    }
};
