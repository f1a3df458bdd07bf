package com.zendetra.supers.booster.function.applock.intruder;

import java.util.Comparator;

import com.zendetra.supers.booster.function.applock.model.bean.AntiPeepBean;

/**
 * Orders AntiPeepBean items oldest first by createTime. The raw Comparator throws
 * ClassCastException for other types.
 */
public class IntruderTimeComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        return compareByTime((AntiPeepBean) obj, (AntiPeepBean) obj2);
    }

    public int compareByTime(AntiPeepBean antiPeepBean, AntiPeepBean antiPeepBean2) {
        // Compares rather than subtracts, so two long times never overflow into a wrong int sign.
        return antiPeepBean.getCreateTime() < antiPeepBean2.getCreateTime() ? -1 : antiPeepBean.getCreateTime() > antiPeepBean2.getCreateTime() ? 1 : 0;
    }
}
