package com.zendetra.supers.booster.stats.bean;

/**
 * One row of app_usage_stats_table: how often a package's activity was on top, and when it was
 * last launched.
 */
public class AppUsageStats {

    private String packageName;
    private int activityOnTopCount;
    private long recentLaunchTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getActivityOnTopCount() {
        return activityOnTopCount;
    }

    public void setActivityOnTopCount(int activityOnTopCount) {
        this.activityOnTopCount = activityOnTopCount;
    }

    public long getRecentLaunchTime() {
        return recentLaunchTime;
    }

    public void setRecentLaunchTime(long recentLaunchTime) {
        this.recentLaunchTime = recentLaunchTime;
    }
}
