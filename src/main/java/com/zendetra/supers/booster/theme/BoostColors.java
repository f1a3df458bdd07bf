/*
 * Maps a RAM usage value to a colour through RamLevelUtil's level: level 2 gives orange 0xfffa904a
 * and level 3 red 0xffed5565 in both methods. For level 1 or any other level, the boost colour
 * stays purple #5D4CA8 and the accent colour stays white.
 */
package com.zendetra.supers.booster.theme;

import android.graphics.Color;

import com.zendetra.supers.booster.function.boost.RamLevelUtil;

public class BoostColors {

    public static final int getBoostColor(float ramUsage) {
        int checkColor = Color.parseColor("#5D4CA8");
        final int ramLevel = RamLevelUtil.getRamLevel(ramUsage);
        switch (ramLevel) {
            case 1:
                checkColor = Color.parseColor("#5D4CA8");
                break;
            case 2://橙色
                checkColor = 0xfffa904a;
                break;
            case 3://红色
                checkColor = 0xffed5565;
                break;
        }
        return checkColor;
    }


    public static int getBoostAccentColor(float ramUsage) {
        final int ramLevel = RamLevelUtil.getRamLevel(ramUsage);
        int checkColor = 0xffffffff;
        switch (ramLevel) {
            case 2://橙色
                checkColor = 0xfffa904a;
                break;
            case 3://红色
                checkColor = 0xffed5565;
                break;
        }
        return checkColor;
    }
}
