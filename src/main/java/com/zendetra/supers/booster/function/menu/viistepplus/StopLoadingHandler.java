/*
 * Handler owned by the web view client: any message it gets stops the client's current page load,
 * skipping a null view and swallowing errors from stopLoading.
 */
package com.zendetra.supers.booster.function.menu.viistepplus;

import android.os.Handler;
import android.os.Message;

class StopLoadingHandler extends Handler {
    final ZeroPlusWebViewClient client;

    StopLoadingHandler(final ZeroPlusWebViewClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (null != client.webView) {
            try {
                client.webView.stopLoading();
            } catch (Exception e) {
            }
        }
        super.handleMessage(msg);
    }
}
