/*
 * Reads all stored usage records and returns them with the most recent last use first, using
 * LastLaunchComparator; the sort reorders the list that loadAll returned.
 */
package com.zendetra.supers.booster.function.appmanager.usagestats;

import android.content.Context;

import com.zendetra.supers.booster.function.appmanager.model.AppUsage;

import java.util.Collections;
import java.util.List;

public class LaunchStatsLoader {
    public static List<AppUsage> load(Context ctx) {
        List<AppUsage> loiuses = null;
        LaunchStatsDao dao = LaunchStatsDao.getInstance(ctx);
        if (null == dao) {
            return loiuses;
        }
        loiuses = dao.loadAll();
        Collections.sort(loiuses, new LastLaunchComparator());
        return loiuses;
    }
}
