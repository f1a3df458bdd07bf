/*
 * Background task started by StatisticsUploader.uploadOnMobileConnected when mobile data connects;
 * doInBackground ignores its arguments and returns "success".
 */
package com.zendetra.supers.booster.firebase.viistep;

import com.zendetra.supers.booster.async.AsyncTaskBase;

/**
 * 网络状态变更为流量状态时上传统计数据.
 */
final class MobileUploadTask extends AsyncTaskBase<String, String, String> {

    @Override
    protected String doInBackground(final String... params) {
        // TODO 未实现: 网络状态变更为流量状态时,上传统计数据
        return "success";
    }
}
