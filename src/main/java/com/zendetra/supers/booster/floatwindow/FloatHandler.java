/*
 * Handler that applies window moves on its own thread. A message with what 1 carries the new x in
 * arg1 and y in arg2; these go into the small view's layoutParams and then updateLayout runs.
 * Other codes are ignored.
 */
package com.zendetra.supers.booster.floatwindow;

import android.os.Handler;
import android.os.Message;

class FloatHandler extends Handler {
    final FloatWindowSmallView view;

    FloatHandler(FloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int x = msg.arg1;
                int y = msg.arg2;
                this.view.layoutParams.x = x;
                this.view.layoutParams.y = y;
                this.view.updateLayout();
                break;
            default:
        }
    }
}
