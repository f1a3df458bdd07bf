/*
 * Orders BackPressListener instances by ascending getPriority value, so ComponentManager's sorted
 * list asks the smallest number first. For example, priorities 3 and 5 give -1, which places the
 * priority-3 listener ahead.
 */
package com.zendetra.supers.booster.common;

import java.util.Comparator;

/**
 * {@link BackPressListener}比较器
 */
class BackPressPriorityComparator implements Comparator<BackPressListener> {
    final ComponentManager manager;

    BackPressPriorityComparator(ComponentManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public int compare(BackPressListener h1, BackPressListener h2) {
        return comparePriority(h1, h2);
    }

    /**
     * @return -1: h1的优先级, 低于h2的优先级; 0: 优先级相等; 1: h1的优先级, 高于h2的优先级
     */
    public int comparePriority(BackPressListener h1, BackPressListener h2) {
        // Comparing with < and > rather than subtracting keeps extreme values such as
        // Integer.MIN_VALUE from overflowing into the wrong sign.
        boolean level1 = h2.getPriority() > h1.getPriority();
        boolean level2 = h2.getPriority() < h1.getPriority();

        int firstSmaller = level1 ? 1 : 0;
        int firstLarger = level2 ? 1 : 0;

        return firstLarger < firstSmaller ? -1 : (firstLarger > firstSmaller ? 1 : 0);
    }
}
