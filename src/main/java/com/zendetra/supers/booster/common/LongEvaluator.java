/*
 * Interpolates linearly between two numbers taken as longs and truncates the result toward zero.
 * For example, start 100, end 200 and fraction 0.25 give 125.
 */
package com.zendetra.supers.booster.common;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 *
 * Note：
 *
 *         长整型求值器，
 *         根据比例因子在起始值与结束值之间计算出新值
 */
public class LongEvaluator implements TypeEvaluator<Number> {
    @Override
    public Long evaluate(float fraction, Number startValue, Number endValue) {
        long startLong = startValue.longValue();

        return (long)(startLong + fraction * (endValue.longValue() - startLong));
    }
}
