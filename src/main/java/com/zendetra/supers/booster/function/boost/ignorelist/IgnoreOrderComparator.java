/*
 * Used by IgnoreListStore.getIgnoredApps to rank apps by their package's index in a snapshot of
 * the store's insertion-ordered LinkedHashSet, taken when the comparator is constructed.
 */
package com.zendetra.supers.booster.function.boost.ignorelist;

import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

import java.util.ArrayList;
import java.util.Comparator;

// Sorts by position in the ignore list, latest added first
class IgnoreOrderComparator implements Comparator {
    final IgnoreListStore store;
    final ArrayList<String> order;
    
    IgnoreOrderComparator(IgnoreListStore store) {
      this.store = store;
      this.order = new ArrayList<String>(this.store.ignoredPackages);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
      return compareByOrder((AppItemInfo)lhs, (AppItemInfo)rhs);
    }

    public int compareByOrder(AppItemInfo lhs, AppItemInfo rhs) {
      String p0 = lhs.getPackageName();
      String p1 = rhs.getPackageName();
      int o0 = order.indexOf(p0);
      int o1 = order.indexOf(p1);
      // The higher index sorts first, and a package missing from the snapshot gets -1 and sorts
      // last; for example, indices 3 and 5 return 1, so the app at index 5 comes first.
      int result = o0 < o1 ? 1 : (o0 == o1 ? 0 : -1);
      return result;
    }
  }
