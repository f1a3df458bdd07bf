/*
 * Orders GameBoostItem lists in place with three score-based comparators. Each side scores 10 if
 * recently added, plus 1 if it wins the secondary test (name, updateTime or useCount). The
 * comparator returns the score difference, between -11 and 11, and callers wrap it in reverseOrder
 * so the higher score sorts first. Because 10 exceeds any tie-break, recently added items always
 * come before the rest.
 */
package com.zendetra.supers.booster.function.gameboost.sort;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameSorter {

    /**
     * Raw Comparator: any element that is not a GameBoostItem throws ClassCastException during the
     * sort.
     */
    private static class NameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            GameBoostItem t1 = (GameBoostItem) o1;
            GameBoostItem t2 = (GameBoostItem) o2;
            return compareItems(t1, t2);
        }

        //最近添加的项加10，名称较小的一方再加1；名称相等则不变化
        public int compareItems(GameBoostItem item1, GameBoostItem item2) {
            int bit1 = 0;
            int bit2 = 0;
            if (item1.isRecentlyAdded()) {
                bit1 = 10;
            }
            if (item2.isRecentlyAdded()) {
                bit2 = 10;
            }
            // If either label is null, only recency decides and two items of the same recency
            // compare equal.
            if (null != item1.label && null != item2.label) {
                int ret = item1.label.compareTo(item2.label);
                if (ret < 0) {
                    bit1++;
                } else if (ret > 0) {
                    bit2++;
                }
            }
            // For example, two recent items labelled "A" and "B" give 11 - 10 = 1. After reversal
            // "A" comes first, so names run ascending. A recent "Z" against an older "A" gives 10
            // - 1 = 9, so "Z" still leads.
            return bit1 - bit2;
        }
    }

    private static class CountComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            GameBoostItem t1 = (GameBoostItem) o1;
            GameBoostItem t2 = (GameBoostItem) o2;
            return compareItems(t1, t2);
        }

        public int compareItems(GameBoostItem item1, GameBoostItem item2) {
            int bit1 = 0;
            int bit2 = 0;
            if (item1.isRecentlyAdded()) {
                bit1 = 10;
            }
            if (item2.isRecentlyAdded()) {
                bit2 = 10;
            }
            // The larger updateTime scores, so after reversal the newest items come first.
            if (item1.updateTime > item2.updateTime) {
                bit1++;
            } else if (item1.updateTime < item2.updateTime) {
                bit2++;
            }
            return bit1 - bit2;
        }
    }

    private static class CountNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            GameBoostItem t1 = (GameBoostItem) o1;
            GameBoostItem t2 = (GameBoostItem) o2;
            return compareItems(t1, t2);
        }

        public int compareItems(GameBoostItem item1, GameBoostItem item2) {
            int bit1 = 0;
            int bit2 = 0;
            if (item1.isRecentlyAdded()) {
                bit1 = 10;
            }
            if (item2.isRecentlyAdded()) {
                bit2 = 10;
            }
            if (item1.useCount > item2.useCount) {
                bit1++;
            } else if (item1.useCount < item2.useCount) {
                bit2++;
            }
            // The name is consulted only when recency and useCount tie. For example, equal counts
            // with "B" against "A" give -1, so after reversal "A" comes first. Unequal counts,
            // such as 5 against 3, give ±1 and the name is never read.
            if (bit1 == bit2 && null != item1.label && null != item2.label) {
                int ret = item1.label.compareTo(item2.label);
                if (ret < 0) {
                    bit1++;
                } else if (ret > 0) {
                    bit2++;
                }
            }
            return bit1 - bit2;
        }
    }

    /**
     * 根据游戏应用名称排序
     * @param apkInfoList 需要排序的数组
     */
    public static void sortByName(List<GameBoostItem> apkInfoList) {
        // Collections.sort is stable, so items that score equal keep their incoming order.
        Collections.sort(apkInfoList, Collections.reverseOrder(new NameComparator()));
    }

    /**
     * 根据updateTime排序
     * @param apkInfoList 需要排序的数组
     */
    public static void sortByCount(List<GameBoostItem> apkInfoList) {
        // Despite the method name, this orders by updateTime, newest first, behind recently added
        // items.
        Collections.sort(apkInfoList, Collections.reverseOrder(new CountComparator()));
    }

    /**
     * 先按照使用次数排序，再按照应用名称排序
     * @param apkInfoList 需要排序的数组
     */
    public static void sortByCountThenName(List<GameBoostItem> apkInfoList) {
        // Higher useCount comes first, with ascending label order breaking ties, all behind
        // recently added items.
        Collections.sort(apkInfoList, Collections.reverseOrder(new CountNameComparator()));
    }
}
