package com.zendetra.supers.booster.function.boost.ignorelist;

import android.text.TextUtils;

import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

import java.util.Comparator;

/**
 * Orders apps by display name. The comparison is case-sensitive by character code, so "Zoo" sorts
 * before "apple".
 */
class AppLabelComparator implements Comparator {
    final SelectableAppAdapter adapter;

    AppLabelComparator(SelectableAppAdapter selectableAppAdapter) {
      this.adapter = selectableAppAdapter;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
      return compareByLabel((AppItemInfo)arg0, (AppItemInfo)arg1);
    }

    public int compareByLabel(AppItemInfo arg0, AppItemInfo arg1) {
      // A null or empty name counts as "", so unnamed apps sort first and never throw.
      String l0 = defaultIfEmpty(arg0.getAppName(), "");
      String l1 = defaultIfEmpty(arg1.getAppName(), "");
      return l0.compareTo(l1);
    }

    private String defaultIfEmpty(String string, String othwerwise) {
      return TextUtils.isEmpty(string)? othwerwise: string;
    }
  }
