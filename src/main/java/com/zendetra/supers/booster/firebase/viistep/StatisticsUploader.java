/*
 * Static entry points that each build a new statistics task and hand it to
 * AsyncTaskBase.THREAD_POOL_EXECUTOR, returning without waiting for a result. The two
 * network-change methods are called by StatisticsNetworkChangeReceiver, and no state is kept
 * between calls.
 */
package com.zendetra.supers.booster.firebase.viistep;

import android.content.Context;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * 统计数据的上传类
 */
public class StatisticsUploader {

    /**
     * A new CrashReportTask is built on every call, since each task instance is started once; it
     * is run with no arguments.
     */
    public static void reportCrash(Context context, String message) {
        new CrashReportTask()
                .executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }

    public static void reportClick(Context context, int clickId, String subControl,
                                   String time) {
        new ClickReportTask()
                .executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }

    public static void reportExit(Context context, String entranceTime, String exitTime,
                                  String page, String next) {
        new ExitReportTask()
                .executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }

    public static void reportToggle(Context context, String page, boolean click) {
        new ToggleReportTask()
                .executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }

    /**
     * As with the other report methods, each call queues its own SwitchReportTask, so repeated
     * calls start separate tasks.
     */
    public static void reportSwitch(Context context, String entranceTime, boolean isLeft) {
        new SwitchReportTask()
                .executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }

    /**
     * 程序启动时,上传统计数据
     */
    public static void uploadOnStartup(final Context context) {
        // Queues StartupUploadTask on the executor rather than running it inline, so the calling
        // code is not held up by it.
        new StartupUploadTask().executeOnExecutor(
                AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }

    /**
     * 网络状态变更为Wifi状态时,上传统计数据
     */
    public static void uploadOnWifiConnected(Context context) {
        // The mobile variant logs the same tag and text, so this log line alone does not show
        // which network triggered the upload.
        Loger.d("statistics", "uploadStatisticsDataOnNetConnected");
        new WifiUploadTask()
                .executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }

    /**
     * 网络状态变更为流量状态时,上传数据
     */
    public static void uploadOnMobileConnected(final Context context) {
        Loger.d("statistics", "uploadStatisticsDataOnNetConnected");
        new MobileUploadTask()
                .executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }
}
