/*
 * Background task for page-exit statistics, started by StatisticsUploader.reportExit;
 * doInBackground ignores its string arguments and returns "success".
 */
package com.zendetra.supers.booster.firebase.viistep;

import com.zendetra.supers.booster.async.AsyncTaskBase;

/**
 * 上传界面离开的统计信息.
 */
final class ExitReportTask extends AsyncTaskBase<String, String, String> {

    @Override
    protected String doInBackground(final String... params) {
        //TODO 未实现:主界面离开、公共界面关闭
        return "success";
    }
}
