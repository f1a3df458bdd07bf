/*
 * Orders AppItem objects by their source's first install time, newest first, and equal times
 * compare as 0. Each item must have a non-null source.
 */
package com.zendetra.supers.booster.function.appmanager.sort;

import com.zendetra.supers.booster.function.appmanager.model.AppItem;

import java.util.Comparator;

public class JunkComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
    	 AppItem item1 = (AppItem) lhs;
         AppItem item2 = (AppItem) rhs;
         return compareJunk(item1, item2);
    }
    
    public int compareJunk(AppItem item1, AppItem item2) {
	    return item1.getSource().getFirstInstallTime() > item2.getSource().getFirstInstallTime() ? -1 :
	        (item1.getSource().getFirstInstallTime() < item2.getSource().getFirstInstallTime() ? 1 : 0);
	}

}
