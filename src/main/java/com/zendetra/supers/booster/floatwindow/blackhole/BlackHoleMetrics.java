/*
 * Singleton geometry helper sized from the screen width at creation: innerMargin and holeRadius
 * are 10% of it and suctionRange 30%. Predicates combine these with the static flags of
 * BlackHoleManager, while the distance methods re-run DisplayUtil.init so they use the current
 * screen size. computeSize and speedRatio map a distance from the screen centre to the overlay's
 * side length and spin speed.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import android.content.Context;

import com.zendetra.supers.booster.floatwindow.DisplayUtil;

public class BlackHoleMetrics {

    private static BlackHoleMetrics instance;

    private int innerMargin;

    private int holeRadius;

    private int suctionRange;

    private Context context;

    public static BlackHoleMetrics getInstance(Context context) {
        if (instance == null) {
            instance = new BlackHoleMetrics(context);
        }
        return instance;
    }

    private BlackHoleMetrics(Context context) {
        DisplayUtil.init(context);
        this.context = context;
        // These three values are set only here, from the width at first creation.
        innerMargin = (int) (DisplayUtil.screenWidth * 0.1f);
        suctionRange = (int) (DisplayUtil.screenWidth * 0.3f);
        holeRadius = innerMargin;
    }

    public boolean isNearEdge(int x) {
        return BlackHoleManager.holeEnabled && edgeDistance(x) > 0;
    }

    public boolean isWithinHole(int x, int y) {
        return BlackHoleManager.dragEnabled && holeDistance(x, y) > 0;
    }

    /**
     * Strictly within suctionRange of the screen centre, for example 324 px when the width is
     * 1080.
     */
    public boolean isInsideHole(float x, float y) {
        return BlackHoleManager.holeEnabled && centerDistance(x, y) < suctionRange;
    }

    public float edgeDistance(float x) {
        DisplayUtil.init(context);
        // Distance past innerMargin from the nearer side edge; x at exactly half the width counts
        // as the left half.
        return x <= DisplayUtil.screenWidth / 2 ? (x - innerMargin) : DisplayUtil.screenWidth - innerMargin - x;
    }

    public float holeDistance(float x, float y) {
        DisplayUtil.init(context);
        return (float) (Math.hypot(x - DisplayUtil.screenWidth, y - 0) - holeRadius);
    }

    public float centerDistance(float x, float y) {
        DisplayUtil.init(context);
        int centerX = DisplayUtil.screenWidth / 2;
        int centerY = DisplayUtil.screenHeight / 2;
        return (float) (Math.sqrt(Math.pow(centerX - x, 2) + Math.pow(centerY - y, 2)));
    }

    /**
     * Returns 2 at the centre and 1 at the centre-to-corner distance; half that distance gives
     * 1.5.
     */
    public float speedRatio(float draggedDistance) {
        return 2f - draggedDistance / (centerDistance(0, 0));
    }


    /**
     * With 1 px per dp and width 1080: distance 0 gives 260, 270 gives 130, and 500 gives about
     * 19, raised to the 100 minimum, as is any distance of 540 or more.
     */
    public float computeSize(float distance) {
        DisplayUtil.init(context);
        float radius = (1 - distance / (DisplayUtil.screenWidth / 2)) * DisplayUtil.dpToPx(260f);
        return radius <= (DisplayUtil.dpToPx(100f)) || DisplayUtil.screenWidth / 2 - distance <= 0 ? DisplayUtil.dpToPx(100f) : radius;
    }
}
