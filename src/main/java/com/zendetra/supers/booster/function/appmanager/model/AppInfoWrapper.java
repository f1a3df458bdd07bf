/*
 * Turns a list of AppItemInfo into new AppItem objects in the same order, each with only its
 * source set. A null list throws NullPointerException in the loop.
 */
package com.zendetra.supers.booster.function.appmanager.model;

import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

import java.util.ArrayList;
import java.util.List;

public class AppInfoWrapper {
    
    public static List<AppItem> wrapAll(List<AppItemInfo> list) {
        List<AppItem> ret = new ArrayList<AppItem>();
        for (AppItemInfo appInfo : list) {
            AppItem item = new AppItem();
            item.setSource(appInfo);
            ret.add(item);
        }
        return ret;
    }
}
