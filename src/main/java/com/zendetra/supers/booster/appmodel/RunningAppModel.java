/*
 * Extends AppEntry with runtime process data for a running app. memory starts at -1 until a real
 * value is stored. pids can hold several process ids for the one app. hasRunningServices reports
 * whether the final runningServices list has any entries, and toString prints these fields.
 */
package com.zendetra.supers.booster.appmodel;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public class RunningAppModel extends AppEntry {
    public ArrayList<Integer> pids = new ArrayList<Integer>();
    public String processName;
    public long memory = -1;
    public boolean foreground;
    public boolean launchable;
    public boolean ignore;

    public final List<ComponentName> runningServices = new ArrayList<ComponentName>();

    public boolean hasRunningServices() {
        return runningServices.size() > 0;
    }

    @Override
    public String toString() {
        return "RunningAppModle [mPids=" + pids + ", mProcessName="
                + processName + ", mMemory=" + memory + ", mIsForeground="
                + foreground + ", mIsLaunchableApp=" + launchable
                + ", mIsIgnore=" + ignore + ", hasRunningServices="
                + hasRunningServices() + "]";
    }
}
