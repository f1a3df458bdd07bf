/*
 * Mutable record of one app's CPU use: package name, label, first and last seen times, a flag, a
 * percentage and a process id. Only the package name and the percentage survive a round trip
 * through toJson and fromJson. The other fields come back at their defaults of null, 0 or false.
 */
package com.zendetra.supers.booster.function.cpu.overheat;

import org.json.JSONException;
import org.json.JSONObject;

public class AppCpuUsage {
    private String packageName;
    private String label;
    private long firstSeen;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(long firstSeen) {
        this.firstSeen = firstSeen;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    private long lastSeen;
    private boolean flagged;
    private int cpuPercent;
    private int pid;

    public AppCpuUsage() {
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public int getCpuPercent() {
        return cpuPercent;
    }

    public void setCpuPercent(int cpuPercent) {
        this.cpuPercent = cpuPercent;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * Returns null if a put throws JSONException, and CpuReport.toJsonArray skips such entries.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            object.put("json_key_package_name", packageName);
            object.put("json_key_cpu_usage_percentage", cpuPercent);
            return object;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads one object in the shape written by toJson. A missing key, a non-numeric percentage or
     * malformed text yields null rather than an exception, and CpuReport.parseApps drops those
     * entries.
     */
    public static AppCpuUsage fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AppCpuUsage usage = new AppCpuUsage();
            usage.setPackageName(object.getString("json_key_package_name"));
            usage.setCpuPercent(object.getInt("json_key_cpu_usage_percentage"));
            return usage;
        } catch (JSONException e) {
            return null;
        }
    }
}
