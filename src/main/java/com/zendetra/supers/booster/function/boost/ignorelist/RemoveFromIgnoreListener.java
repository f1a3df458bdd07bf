/*
 * Click handler for one row's remove button in IgnoreListAdapter. It reports two statistics
 * events, removes the package from the store and the app from the adapter's items, and redraws. It
 * then posts a Pair holding false and itself on the application event bus.
 */
package com.zendetra.supers.booster.function.boost.ignorelist;

import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.Pair;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.util.Arrays;

class RemoveFromIgnoreListener implements View.OnClickListener {
    final IgnoreListAdapter adapter;
    final AppItemInfo app;

    RemoveFromIgnoreListener(IgnoreListAdapter ignoreListAdapter, AppItemInfo app) {
      this.adapter = ignoreListAdapter;
      this.app = app;
    }

    @Override
    public void onClick(View v) {
      String pkg = app.getPackageName();
      StatisticsReporter.report("ig_whlist_del", Arrays.asList(new String[]{pkg}));
      StatisticsReporter.report("oth_wl_del", "2", pkg);
      adapter.ignoreList.removeIgnored(pkg);
      adapter.items.remove(app);
      // This is IgnoreListAdapter's override, so the tip text also updates when the list becomes
      // empty.
      adapter.notifyDataSetChanged();
      BCleanerApplication.getEventBus().post(new Pair(false, this));
    }
  }
