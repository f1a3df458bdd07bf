/*
 * Click handler for one row's add button in SelectableAppAdapter. On tap it reports two statistics
 * events for the app's package, then adds that package to the adapter's IgnoreListStore. It then
 * drops the app from the adapter's list, redraws, and posts a Pair holding true and itself on the
 * application event bus.
 */
package com.zendetra.supers.booster.function.boost.ignorelist;

import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.Pair;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.util.Arrays;

class AddToIgnoreListener implements View.OnClickListener {
    final SelectableAppAdapter adapter;
    final AppItemInfo app;

    AddToIgnoreListener(SelectableAppAdapter selectableAppAdapter, AppItemInfo app) {
      this.adapter = selectableAppAdapter;
      this.app = app;
    }

    @Override
    public void onClick(View v) {
      String pkg = app.getPackageName();
      StatisticsReporter.report("ig_whlist_add", Arrays.asList(new String[]{pkg}));
      StatisticsReporter.report("oth_wl_add", "2", pkg);
      adapter.ignoreList.addIgnored(pkg);
      // Removing the row in place avoids a full refresh; remove uses equals on the same
      // AppItemInfo that getView bound.
      adapter.apps.remove(app);
      adapter.notifyDataSetChanged();
      BCleanerApplication.getEventBus().post(new Pair(true, this));
    }
  }
