/*
 * Lazily created singleton that supplies the capacity figure used when no memory info is
 * available.
 */
package com.zendetra.supers.booster.function.appmanager.battery;

public class PowerScaleConfig {
    private static volatile PowerScaleConfig instance = null;
    private volatile int scaleLevel;
    private volatile double baseCapacity = 3.0 * 1024 * 1024;

    private PowerScaleConfig() {
    }

    public static PowerScaleConfig getInstance() {
        if (instance == null) instance = new PowerScaleConfig();
        return instance;
    }

    public synchronized double getAdjustedCapacity() {
        // An unset level becomes 3, so the result is 3,145,728 × 1.06 = 3,334,471.68.
        if (scaleLevel == 0) scaleLevel = 3;
        return baseCapacity * (1.0 + scaleLevel * 0.02);
    }
}
