/*
 * The bounds are exclusive: 0.69 gives 1, exactly 0.7 gives 2, and exactly 0.85 gives 3.
 */
package com.zendetra.supers.booster.function.boost;

public class RamLevelUtil {
    //根据内存占用比例转换为等级：低于 0.7 为 1，低于 0.85 为 2，否则为 3
    public static int getRamLevel(float ramUsageRatio) {
        if (ramUsageRatio < 0.7f)
            return 1;
        else if (ramUsageRatio < 0.85f)
            return 2;
        else
            return 3;
    }
}
