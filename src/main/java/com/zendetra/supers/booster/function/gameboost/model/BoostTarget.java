package com.zendetra.supers.booster.function.gameboost.model;

/**
 * The game to boost and the screen point its icon was tapped at; the overlay reveal grows from
 * that point.
 */
public class BoostTarget {
    private final String packageName;
    private final float centerX;
    private final float centerY;

    public BoostTarget(String packageName, float centerX, float centerY) {
        this.packageName = packageName;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }
}
