/*
 * Background task for crash statistics, started by StatisticsUploader.reportCrash; doInBackground
 * ignores its string arguments and returns "success".
 */
package com.zendetra.supers.booster.firebase.viistep;

import com.zendetra.supers.booster.async.AsyncTaskBase;

/**
 * 上传程序Crash后的统计信息.
 */
final class CrashReportTask extends AsyncTaskBase<String, String, String> {

    @Override
    protected String doInBackground(final String... params) {
        // TODO 未做:Crash统计
        return "success";
    }
}
