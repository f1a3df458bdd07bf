/*
 * Background task started by StatisticsUploader.uploadOnStartup; doInBackground ignores its string
 * arguments and returns "success".
 */
package com.zendetra.supers.booster.firebase.viistep;

import com.zendetra.supers.booster.async.AsyncTaskBase;

/**
 * 程序启动时上传统计数据.
 */
final class StartupUploadTask extends AsyncTaskBase<String, String, String> {

    @Override
    protected String doInBackground(final String... params) {
        // TODO 未实现:程序启动时,上传统计数据
        return "success";
    }
}
