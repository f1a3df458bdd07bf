/*
 * Background task for click statistics, started by StatisticsUploader.reportClick; doInBackground
 * ignores its string arguments and returns "success".
 */
package com.zendetra.supers.booster.firebase.viistep;

import com.zendetra.supers.booster.async.AsyncTaskBase;

/**
 * 上传点击的统计信息.
 */
final class ClickReportTask extends AsyncTaskBase<String, String, String> {

    @Override
    protected String doInBackground(final String... params) {
        // TODO 未统计:点击统计
        return "success";
    }
}
