package com.zendetra.supers.booster.function.menu;

public class FastClickGuard {

    /**
     * One timestamp shared by all callers: an accepted click anywhere blocks clicks everywhere for
     * 500 ms.
     */
    private static long lastClickTime;

    // Returns true when called again within 500 ms of the last accepted click.
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
