package com.zendetra.supers.booster.util;

import java.util.Random;

/**
 * Geometry for the animations: distances, straight lines y = a * x + b, angles and cubic Bezier
 * curves.
 */
public class MathUtil {

    public static final Random RANDOM = new Random();

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    public static double max(double... values) {
        double max = values[0];
        for (double value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    /**
     * {a, b} of the line through both points.
     */
    public static double[] getLinearEquationAB(float x1, float y1, float x2, float y2) {
        double a = (double) (y2 - y1) / (x2 - x1);
        return new double[]{a, getLinearEquationB(x1, y1, a)};
    }

    /**
     * b of the line with slope a through the point.
     */
    public static double getLinearEquationB(float x, float y, double a) {
        return y - a * x;
    }

    public static double getLinearEquationY(double a, double b, float x) {
        return a * x + b;
    }

    /**
     * The direction from the first point to the second in degrees, counter-clockwise from the
     * x axis as seen on screen (where y grows downwards).
     */
    public static double degree(float x1, float y1, float x2, float y2) {
        return Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
    }

    /**
     * The point at t (0..1) of the cubic Bezier curve with control values p0..p3, in one axis.
     */
    public static double cubicCurves(double t, double p0, double p1, double p2, double p3) {
        double u = 1 - t;
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
    }
}
