/*
 * Orders any SizeProvider by total size, largest first. For example, sizes 500 and 200 compare as
 * -1, which puts 500 ahead, and equal sizes compare as 0.
 */
package com.zendetra.supers.booster.function.appmanager.sort;

import com.zendetra.supers.booster.function.clean.bean.SizeProvider;

import java.util.Comparator;

public class SizeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        SizeProvider item1 = (SizeProvider) lhs;
        SizeProvider item2 = (SizeProvider) rhs;
        return compareSize(item1, item2);
    }
    
    public int compareSize(SizeProvider item1, SizeProvider item2) {
        return item1.getTotalSize() > item2.getTotalSize() ? -1 : 
            (item1.getTotalSize() < item2.getTotalSize() ? 1 : 0);
    }

}
