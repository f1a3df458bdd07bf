package com.zendetra.supers.booster.statistics;

import android.content.Context;

import com.zendetra.supers.booster.firebase.viistep.StatisticsUploader;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.task.UploadScheduler;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the statistics events the app records, the latest MAX_RECORDS of them, and logs each.
 * Nothing is sent anywhere from here.
 */
public class StatisticsReporter {

    private static final String TAG = "statistics";
    private static final int MAX_RECORDS = 500;

    private static final List<StatisticsBean> records = new ArrayList<StatisticsBean>();

    /**
     * Started once by the application: runs the uploader's startup step and starts the
     * scheduler of the periodic basic-info and daily-active reports.
     */
    public StatisticsReporter(Context context) {
        StatisticsUploader.uploadOnStartup(context);
        new UploadScheduler(context);
    }

    public static void report(StatisticsBean bean) {
        synchronized (records) {
            if (records.size() == MAX_RECORDS) {
                records.remove(0);
            }
            records.add(bean);
        }
        Loger.d(TAG, String.valueOf(bean));
    }

    /**
     * immediately only mattered for sending, which this class does not do.
     */
    public static void report(StatisticsBean bean, boolean immediately) {
        report(bean);
    }

    /**
     * values fill entrance, tab, location, relativeObject, remark and statisticsObject in this
     * order; further values are dropped.
     */
    public static void report(String operationId, Object... values) {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = operationId;
        String[] fields = new String[6];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = i < values.length ? String.valueOf(values[i]) : "";
        }
        bean.entrance = fields[0];
        bean.tab = fields[1];
        bean.location = fields[2];
        bean.relativeObject = fields[3];
        bean.remark = fields[4];
        bean.statisticsObject = fields[5];
        report(bean);
    }

    /**
     * The packages of the boost ignore list.
     */
    public static void report(List<?> packages) {
        report("ignore_list", packages);
    }

    public static void reportCounts(int hasService, int noService, int forbidStart, int canKill) {
        report("running_app_counts", hasService, noService, forbidStart, canKill);
    }

    public static void reportFailedApps(List<?> apps, int failReason) {
        report("disable_failed_apps", failReason, apps);
    }

    public static void uploadKeptApps(List<?> apps) {
        report("auto_start_kept_apps", apps);
    }

    /**
     * A copy of the kept events, oldest first.
     */
    public static List<StatisticsBean> getRecords() {
        synchronized (records) {
            return new ArrayList<StatisticsBean>(records);
        }
    }
}
