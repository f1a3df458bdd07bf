/*
 * Snapshot of a CPU check: a CpuStatus, a temperature, the apps involved and the detection time.
 * The constructor fills in defaults, so a report built through it never has a null mode or
 * temperature. toJson and fromJson persist a report as a JSON object holding the app entries, a
 * whole-degree Celsius temperature and the time. The status itself is not stored; on reading back
 * it is recomputed by CpuStatus.resolveStatus from the temperature, the apps and the settings.
 */
package com.zendetra.supers.booster.function.cpu.overheat;

import android.text.TextUtils;

import com.zendetra.supers.booster.function.cpu.CpuStatus;
import com.zendetra.supers.booster.guard.SettingsCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpuReport {
    private CpuStatus mode;
    private Temperature temperature;
    private final List<AppCpuUsage> apps;

    public long getDetectedTime() {
        return this.detectedTime;
    }

    private long detectedTime;

    public CpuReport(CpuStatus mode, Temperature temperature, List<AppCpuUsage> apps, long detectedTime) {
        // Copies the caller's entries into a new list, so later changes to the caller's list do
        // not reach the report; getApps hands out this internal list itself.
        this.apps = new ArrayList<>();
        this.mode = mode;
        this.temperature = temperature;
        this.detectedTime = detectedTime;
        if (apps != null) {
            this.apps.addAll(apps);
        }

        // A null mode becomes NORMAL, so hasProblem returns false for it.
        if (this.mode == null) {
            this.mode = CpuStatus.NORMAL;
        }

        // A null temperature becomes -1 Celsius, which TemperatureLevel maps to State4.
        if (temperature == null) {
            this.temperature = new Temperature(-1.0F, TemperatureUnit.Celsius);
        }

    }

    public CpuStatus getMode() {
        return this.mode;
    }

    public Temperature getTemperature() {
        return this.temperature;
    }

    public List<AppCpuUsage> getApps() {
        return this.apps;
    }

    public boolean hasProblem() {
        return !CpuStatus.NORMAL.equals(this.mode);
    }

    /**
     * Returns an empty string when there are no apps, when every app failed to serialise (leaving
     * an empty array), or when a put throws.
     */
    public String toJson() {
        String json = "";
        JSONArray array = this.toJsonArray(this.apps);
        if (array != null && array.length() != 0) {
            try {
                JSONObject object = new JSONObject();
                object.put("json_key_problem_apps", array);
                // the stored temperature is always in Celsius
                this.temperature.toCelsius();
                // getIntValue truncates, so 41.9 is stored as 41. The conversion just above also
                // changes this report's own temperature object in place.
                object.put("json_key_celsius_temp", this.temperature.getIntValue());
                object.put("json_key_problem_detected_time", this.detectedTime);
                json = object.toString();
            } catch (JSONException ignored) {
            }

            return json;
        } else {
            return "";
        }
    }

    /**
     * Returns null for null or empty input, or when a required key is missing, mistyped or not an
     * object. An app object lacking its fields is dropped, but a non-object array element fails
     * the whole parse.
     */
    public static CpuReport fromJson(String json, SettingsCache settings) {
        CpuReport report = null;
        if (!TextUtils.isEmpty(json)) {
            System.currentTimeMillis();

            try {
                JSONObject object = new JSONObject(json);
                Temperature temperature = new Temperature((float)object.getInt("json_key_celsius_temp"), TemperatureUnit.Celsius);
                long detectedTime = object.getLong("json_key_problem_detected_time");
                JSONArray array = object.getJSONArray("json_key_problem_apps");
                List<AppCpuUsage> apps = parseApps(array);
                // The status is derived rather than read, so it reflects the settings passed in
                // now.
                CpuStatus status = CpuStatus.resolveStatus(temperature, apps, settings);
                report = new CpuReport(status, temperature, apps, detectedTime);
            } catch (JSONException ignored) {
            }

        }
        return report;
    }

    /**
     * Returns null for a null or empty list; entries whose toJson returns null are left out.
     */
    private JSONArray toJsonArray(List<AppCpuUsage> apps) {
        if (apps != null && !apps.isEmpty()) {
            JSONArray array = new JSONArray();
            Iterator<AppCpuUsage> iterator = apps.iterator();

            while(iterator.hasNext()) {
                AppCpuUsage usage = iterator.next();
                JSONObject object = usage.toJson();
                if (object != null) {
                    array.put(object);
                }
            }

            return array;
        } else {
            return null;
        }
    }

    /**
     * Each element is turned back into a string and parsed by AppCpuUsage.fromJson, and any null
     * result is skipped.
     */
    private static List<AppCpuUsage> parseApps(JSONArray array) throws JSONException {
        ArrayList<AppCpuUsage> apps = new ArrayList<>();
        int i = 0;

        for(int length = array.length(); i < length; ++i) {
            JSONObject object = array.getJSONObject(i);
            AppCpuUsage usage = AppCpuUsage.fromJson(object.toString());
            if (usage != null) {
                apps.add(usage);
            }
        }

        return apps;
    }

    public void setDetectedTime(long detectedTime) {
        this.detectedTime = detectedTime;
    }
}
