package com.zendetra.supers.booster.common.ui;

/**
 * One coloured arc of a storage circle: its share of the whole and the angle that share takes.
 */
public class DistributionSegment {
    public int color;
    /**
     * Share of the whole, from 0 to 1.
     */
    public float distributionRate;
    /**
     * Sweep of the arc in degrees.
     */
    public float degree;
}
