/*
 * Orders ad cards by getPriority in descending order, so sorting a list puts higher-priority cards
 * first; equal priorities compare as 0.
 */
package com.zendetra.supers.booster.function.functionad.view;

import java.util.Comparator;

/**
 * 广告卡片优先级比较器，优先级按降序（即优先级越高排序越靠前）
 * @see AdCard.getPriority
 */
public class AdCardComparator implements Comparator<AdCard> {

    @Override
    public int compare(final AdCard p1, final AdCard p2) {
        return this.compareCards(p1, p2);
    }

    public int compareCards(final AdCard p1, final AdCard p2) {
        int less = 0, greater = 0;
        
        if (p2.getPriority() > p1.getPriority()) {
            less = 1;
        } else if (p2.getPriority() < p1.getPriority()) {
            greater = 1;
        }
        
        // For priorities 5 and 3, compare(5, 3) sets greater to 1 and returns -1, so the
        // priority-5 card sorts first; compare(3, 5) returns 1.
        return less < greater ? -1 : less > greater ? 1 : 0;
    }

}
