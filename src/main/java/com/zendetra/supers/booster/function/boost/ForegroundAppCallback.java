/*
 * When the monitor reports a switch with needCheck false to a package other than this app or the
 * system UI, the boost time and stored state are cleared and the monitor stops, ending
 * BoostProtector's window early.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.common.TopAppMonitor;

class ForegroundAppCallback implements TopAppMonitor.OnTopAppChangeListener {
    final BoostProtector protector;

    ForegroundAppCallback(BoostProtector protector) {
        this.protector = protector;
    }

    @Override
    public void onTopAppChanged(boolean needCheck, String packageName) {
        if (!needCheck && !packageName.equals("com.zendetra.supers.booster") && !packageName.equals("com.android.systemui")) {
            this.protector.lastBoostTime = 0;
            this.protector.saveBoostState(0, 0, 0);
            this.protector.windowBooster.stop();
        }
    }
}
