package com.zendetra.supers.booster.function.applock.model.store;

import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.text.Collator;
import java.util.Comparator;

class LockerItemComparator implements Comparator {
    final Collator collator;
    final LockerItemLoader loader;

    LockerItemComparator(LockerItemLoader provider, Collator zh_hans) {
        this.loader = provider;
        this.collator = zh_hans;
    }

    public int compare(Object obj, Object obj2) {
        return compareItems((LockerItem) obj, (LockerItem) obj2);
    }

    public int compareItems(LockerItem LockerItem, LockerItem LockerItem2) {
        int result;
        String str = LockerItem.getLabel() == null ? "" : LockerItem.getLabel();
        String str2 = LockerItem2.getLabel() == null ? "" : LockerItem2.getLabel();
        result = this.collator.compare(str.trim(), str2.trim());
        if (result == 0) {
            try {
                result += LockerItem.componentName.compareTo(LockerItem2.componentName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
