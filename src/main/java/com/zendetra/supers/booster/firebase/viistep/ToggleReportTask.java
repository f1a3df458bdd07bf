/*
 * Background task for toggle statistics, started by StatisticsUploader.reportToggle;
 * doInBackground ignores its arguments and returns "success".
 */
package com.zendetra.supers.booster.firebase.viistep;

import com.zendetra.supers.booster.async.AsyncTaskBase;

/**
 * 上传toggle的统计信息.
 */
final class ToggleReportTask extends AsyncTaskBase<String, String, String> {

    @Override
    protected String doInBackground(final String... params) {
        // TODO 未做:toggle的统计
        return "success";
    }
}
