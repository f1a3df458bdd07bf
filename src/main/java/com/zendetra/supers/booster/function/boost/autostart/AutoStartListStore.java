/*
 * Keeps two sets of package names, enabled and blocked, and stores them in the default preferences
 * as '&'-joined strings under enable_list and block_list. load adds the stored names to the sets,
 * save writes both keys and commits, and replaceLists swaps in new contents; the two lookups only
 * test membership.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.HashSet;

public class AutoStartListStore {
    private HashSet<String> blockedPackages = new HashSet<String>();
    private HashSet<String> enabledPackages = new HashSet<String>();

    /**
     * The stored names are added to the current sets without clearing them, so a second load
     * merges rather than reloads; a missing key reads as an empty string.
     */
    public void load(Context context) {
        PreferencesManager pms = PreferencesManager.getDefaultSharedPreference(context);
        String enabledAppString = pms.getString("enable_list", "");
        String blockedAppString = pms.getString("block_list", "");
        // Splitting "a&b&" gives a and b, because split drops trailing empty strings; splitting ""
        // gives one empty string, which the isEmpty check skips.
        String[] blockedItems = blockedAppString.split("&");
        String[] enabledItems = enabledAppString.split("&");

        for (String item : blockedItems) {
            if (!TextUtils.isEmpty(item)) {
                blockedPackages.add(item);
            }
        }

        for (String item : enabledItems) {
            if (!TextUtils.isEmpty(item)) {
                enabledPackages.add(item);
            }
        }

    }

    public void save(Context context) {
        PreferencesManager pms = PreferencesManager.getDefaultSharedPreference(context);
        StringBuilder builder = null;

        pms.edit();

        if (!enabledPackages.isEmpty()) {
            builder = new StringBuilder();
            for (String pkg : enabledPackages) {
                // Each name is followed by '&', so {a, b} becomes "a&b&" in set iteration order,
                // and load reads that back as the same set.
                builder.append(pkg).append("&");
            }
            pms.putString("enable_list", builder.toString());
        } else {
            // An empty set is written as an empty string, so an earlier stored list is
            // overwritten, not kept.
            pms.putString("enable_list", "");
        }

        if (!blockedPackages.isEmpty()) {
            builder = new StringBuilder();
            for (String pkg : blockedPackages) {
                builder.append(pkg).append("&");
            }
            pms.putString("block_list", builder.toString());
        } else {
            pms.putString("block_list", "");
        }
        pms.commitImmediate();
    }

    public boolean isEnabledPackage(String packageName) {
        return enabledPackages.contains(packageName);
    }

    public boolean isBlockedPackage(String packageName) {
        return blockedPackages.contains(packageName);
    }

    /**
     * Each set is cleared before adding, so it ends up holding exactly the given names, with
     * duplicates merged into one.
     */
    public void replaceLists(ArrayList<String> enableList,
            ArrayList<String> blockList) {
        enabledPackages.clear();
        enabledPackages.addAll(enableList);

        blockedPackages.clear();
        blockedPackages.addAll(blockList);
    }
}
