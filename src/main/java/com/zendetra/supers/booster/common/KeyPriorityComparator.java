/*
 * Orders KeyListener instances by ascending getPriority value so that ComponentManager asks the
 * smallest number first. For example, priorities 1 and 4 give -1.
 */
package com.zendetra.supers.booster.common;

import java.util.Comparator;

/**
 * {@link KeyListener}比较器
 */
class KeyPriorityComparator implements Comparator<KeyListener> {
    final ComponentManager manager;

    KeyPriorityComparator(ComponentManager manager) {
        super();

        this.manager = manager;
    }

    @Override
    public int compare(KeyListener h1, KeyListener h2) {
        return comparePriority(h1, h2);
    }

    /**
     * @return -1: l1的优先级, 低于l2的优先级; 0: 优先级相等; 1: l1的优先级, 高于l2的优先级
     */
    public int comparePriority(KeyListener l1, KeyListener l2) {
        // Comparing with < and > instead of subtracting means priorities near the int limits
        // cannot overflow into the wrong order.
        boolean level1 = l2.getPriority() > l1.getPriority();
        boolean level2 = l2.getPriority() < l1.getPriority();

        int firstSmaller = level1 ? 1 : 0;
        int firstLarger = level2 ? 1 : 0;

        return firstLarger < firstSmaller ? -1 : (firstLarger > firstSmaller ? 1 : 0);
    }
}
