/*
 * Main-looper handler for BoostProtector. Any message stops the foreground monitor. recordBoost
 * sends message 1 ninety seconds after each boost.
 */
package com.zendetra.supers.booster.function.boost;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProtectHandler extends Handler {
    final BoostProtector protector;

    ProtectHandler(BoostProtector protector, Looper instance) {
        super(instance);
        this.protector = protector;
    }

    @Override
    public void handleMessage(Message msg) {
        this.protector.windowBooster.stop();
    }
}
