package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Helper class to determine whether to show the charge boost card.
 */
public class ChargeLockHelper {
    /**
     * Lazily created singleton; it keeps the application context, not the caller's.
     */
    private static ChargeLockHelper instance;
    private Context context;
    private SettingsCache prefs;
    private BatteryMonitor powerHelper;
    private AppPreferences settings;

    private ChargeLockHelper(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = AppComponents.getInstance().getSettingsCache();
        this.powerHelper = BatteryMonitor.getInstance();
        this.settings = AppComponents.getInstance().getAppPreferences();
    }

    public static ChargeLockHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChargeLockHelper(context);
        }
        return instance;
    }

    /*
     * The card is only shown when:
     * 1. The power charge function is enabled and boost is not enabled yet.
     * 2. The user is a paid user.
     * 3. The card has been shown to the user at most 5 times.
     * 4. More than 2 hours have passed since the card was last shown.
     * 5. If the card has not been shown before, any battery state is allowed.
     *    Otherwise the battery level should be 40% or lower, or the device should be charging.
     */
    public boolean shouldShowCard() {
        boolean buyUser = DataSync.getInstance().isBuyUser();

        boolean boostEnabled = settings.isCharge();
        int shownCount = getShownCount();
        // Counts 0 through 5 pass, and createView increments only after a pass, so the card can
        // appear six times.
        boolean countMatched = shownCount <= 5;

        boolean hasPar2H = isShownRecently();
        int currentPower = powerHelper.getBatteryLevel();
        boolean batteryMatched = true;
        // The first showing ignores the battery level; later ones need 40% or less, unless the
        // device is charging.
        if (shownCount > 0) {
            batteryMatched = currentPower <= 40;
        }

        boolean isCharging = powerHelper.isCharging();
        Loger.d("sam", String.format("buyUser=%s,  shownCount=%s, hasPast2H=%s, currentPower=%s, isCharging=%s",
                buyUser, shownCount, hasPar2H, currentPower,
                isCharging));
        return isPowerChargeEnabled() && !boostEnabled && buyUser && countMatched && hasPar2H && (batteryMatched || isCharging);
    }

    private boolean isPowerChargeEnabled() {
        // Defaults to enabled when no value is stored.
        return prefs.getBoolean("key_power_charge_function_enable", true);
    }

    /**
     * @return True, if the card has not been shown to the user before or it has been shown to
     * the user from now again longer than 2 hours. Otherwise false.
     */
    private boolean isShownRecently() {
        // A missing timestamp reads as 0, so the check passes until markShown has run.
        long millis = prefs.getLong("key_charge_lock_shown_millis", 0L);
        // 2 h = 7,200,000 ms; the long literal keeps the product in long arithmetic.
        return System.currentTimeMillis() - millis > 2 * 60 * 60 * 1000L;
    }

    public void markShown() {
        prefs.putLong("key_charge_lock_shown_millis", System.currentTimeMillis());
    }

    private int getShownCount() {
        int count = prefs.getInt("key_charge_lock_shown_count", 0);
        Loger.d("ChargeLockCardAdapter", "card shown count: " + count);
        return count;
    }

    public void incrementShownCount() {
        int count = getShownCount();
        // Count 5 becomes 6, after which countMatched is false.
        prefs.putInt("key_charge_lock_shown_count", count + 1);
    }

    /**
     * Tiers: 1 = not charging at 40% or more, 2 = not charging below 40%, 3 = charging below 90%,
     * 4 = charging at 90% or more. For example, charging at 95% gives 4.
     */
    public int getBatteryLevelTier() {
        if (powerHelper.isCharging()) {
            return powerHelper.getBatteryLevel() >= 90 ? 4 : 3;
        } else {
            return powerHelper.getBatteryLevel() >= 40 ? 1 : 2;
        }
    }
}
