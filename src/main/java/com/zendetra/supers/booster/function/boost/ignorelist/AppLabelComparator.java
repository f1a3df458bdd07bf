/*
 * Orders AppItemInfo entries by app name for SelectableAppAdapter, using plain String.compareTo,
 * so the order is case-sensitive and follows UTF-16 code units.
 */
package com.zendetra.supers.booster.function.boost.ignorelist;

import android.text.TextUtils;

import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

import java.util.Comparator;

class AppLabelComparator implements Comparator {
    final SelectableAppAdapter adapter;

    AppLabelComparator(SelectableAppAdapter selectableAppAdapter) {
      this.adapter = selectableAppAdapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
      return compareByLabel((AppItemInfo)lhs, (AppItemInfo)rhs);
    }

    public int compareByLabel(AppItemInfo lhs, AppItemInfo rhs) {
      // A null or empty name becomes the empty string, which sorts before any non-empty name; for
      // example, null against "Maps" gives -4.
      String l0 = defaultIfEmpty(lhs.getAppName(), "");
      String l1 = defaultIfEmpty(rhs.getAppName(), "");
      return l0.compareTo(l1);
    }

    private String defaultIfEmpty(String string, String otherwise) {
      return TextUtils.isEmpty(string)? otherwise: string;
    }
  }
