/*
 * Picks a key at random by comparing one draw from 0 to 99 against each entry's percentage.
 */
package com.zendetra.supers.booster.ad.control;

import java.util.Map;
import java.util.Random;

public class WeightedRandom {
    /**
     * 按照权重选择Key
     * @param weightedKeys 概率列表
     * @param defaultKey 默认Key
     */
    public static String pick(Map<String, Integer> weightedKeys, String defaultKey) {
        Random random = new Random();

        int randValue = random.nextInt(100);
        for (Map.Entry<String, Integer> entry : weightedKeys.entrySet()) {
            String key = entry.getKey();
            int pct = entry.getValue();

            // Returns the first key, in the map's iteration order, whose value is at least the
            // draw. With a→30 then b→70, a draw of 45 returns b.
            if (randValue <= pct) {
                return key;
            }
        }

        return defaultKey;
    }
}
