/*
 * Runs the timed steps of AppPathCollector on the collector's handler thread. Message 801 compares
 * storage with the snapshot and may report the new paths, while message 802 ends the long flow's
 * wait without comparing.
 */
package com.zendetra.supers.booster.function.clean;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.application.ObserverRegistry;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.util.log.Loger;

class AppPathHandler extends Handler {
    final AppPathCollector collector;

    AppPathHandler(AppPathCollector appPathCollector) {
        collector = appPathCollector;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg.what == 801) {
            // 如果没有安装新应用，则将该应用的包名和包下新增及新重命名的文件上传到服务器
            if (!TextUtils.isEmpty(collector.currentPackage)) {
                // Both strings are built from the same set. For example, paths "/Foo/" and "/Bar/"
                // give "/Foo/#/Bar/#" for the server, in HashSet order with a trailing "#".
                collector.collectSdCardPaths();
                StringBuilder sb = new StringBuilder();
                StringBuilder sb_server = new StringBuilder();
                sb.append("包名 : ").append(collector.currentPackage);
                sb.append("; 应用名 : ").append(CacheManager.getInstance().getAppName(collector.currentPackage));
                sb.append("; 应用路径 : ");
                for (String newPath : collector.newPaths) {
                    sb.append(newPath).append(" ; ");
                    sb_server.append(newPath).append("#");
                }
                Loger.i("AppPath", "生成的路径：" + sb.toString());
                // No report when nothing new was found or when PrivacyUtils reports the feature
                // disabled.
                if (!collector.newPaths.isEmpty() && PrivacyUtils.isFeatureEnabled()) {
                    BCleanerApplication.postToShortTask(new AppPathReportTask(this, sb_server));
                }
            }
        } else if (msg.what == 802) {
            // Timeout of the long flow: the package never came to the front within the wait, so
            // the listeners are removed and no comparison runs.
            BCleanerApplication.getEventBus().unregister(collector);
            ObserverRegistry.getInstance(collector.context).unregister(collector);
        }
    }
}
