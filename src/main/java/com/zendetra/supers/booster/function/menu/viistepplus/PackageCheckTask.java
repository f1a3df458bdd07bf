/*
 * Checks whether a package is installed and reports the result to the page. It runs on the
 * activity handler's thread and writes pkgname and status (1 installed, 0 not) into the bridge's
 * shared pkgStatus. It records the result in installedMap for download and calls the page's
 * check_callback with the JSON as its argument, e.g. check_callback({"pkgname":"a.b","status":1}).
 * Any exception marks the package as not installed and sends no callback.
 */
package com.zendetra.supers.booster.function.menu.viistepplus;

import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

class PackageCheckTask implements Runnable {
    final ZeroPlusJsInterface jsInterface;
    final String pkgName;

    PackageCheckTask(final ZeroPlusJsInterface jsInterface, final String pkgName) {
        this.jsInterface = jsInterface;
        this.pkgName = pkgName;
    }

    @Override
    public void run() {
        try {
            jsInterface.pkgStatus.put("pkgname", pkgName);
            if (AppUtils.isAppExist(jsInterface.context, pkgName)) {
                jsInterface.pkgStatus.put("status", 1);
                jsInterface.installedMap.put(pkgName, true);
            } else {
                jsInterface.pkgStatus.put("status", 0);
                jsInterface.installedMap.put(pkgName, false);
            }
            String url = jsInterface.pkgStatus.toString();
            Loger.i(ZeroPlusJsInterface.TAG, "url="+url);
            jsInterface.webView.loadUrl("javascript:check_callback("+url+")");
        } catch (Exception e) {
            Loger.i(ZeroPlusJsInterface.TAG, "exception");
            jsInterface.installedMap.put(pkgName, false);
            e.printStackTrace();
        }
    }
}
