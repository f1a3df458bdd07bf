/*
 * Orders AntiPeepBean records by ascending creation time. compare casts both arguments, so objects
 * of any other type throw ClassCastException.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import java.util.Comparator;

import com.zendetra.supers.booster.function.applock.model.bean.AntiPeepBean;

public class IntruderTimeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((AntiPeepBean) lhs, (AntiPeepBean) rhs);
    }

    public int compareByTime(AntiPeepBean bean1, AntiPeepBean bean2) {
        // Uses < and > instead of subtraction, so long times cannot overflow an int result; equal
        // times give 0.
        return bean1.getCreateTime() < bean2.getCreateTime() ? -1 : bean1.getCreateTime() > bean2.getCreateTime() ? 1 : 0;
    }
}
