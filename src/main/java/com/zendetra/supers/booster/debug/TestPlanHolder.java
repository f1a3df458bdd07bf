package com.zendetra.supers.booster.debug;

/**
 * Holds the plan chosen on the debug screen.
 */
public class TestPlanHolder {

    /**
     * 0 - 无
     * 1 - 方案A
     * 2 - 方案B
     * 3 - 方案C
     * 4 - 方案D
     */
    public static int plan = 0;

}
