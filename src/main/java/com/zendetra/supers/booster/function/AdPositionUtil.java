/*
 * Maps remote-control entry ids to ad position numbers, and maps some of them to the preference
 * key that names the position.
 */
package com.zendetra.supers.booster.function;

public class AdPositionUtil {
    /**
     * Example: 14, 15 or 16 give 11, and 42 gives 4; any id not listed, such as 99, falls back to
     * 2, the same as 11 to 13.
     */
    public static int mapAdPosition(int id) {
        if (id == 11 || id == 12 || id == 13) {
            return 2;
        } else if (id == 21) {
            return 1;
        } else if (id == 31) {
            return 8;
        } else if (id == 41) {
            return 3;
        } else if (id == 42) {
            return 4;
        } else if (id == 43) {
            return 5;
        } else if (id == 14 || id == 15 || id == 16) {
            return 11;
        } else if (id == 22) {
            return 10;
        } else if (id == 32) {
            return 12;
        } else if (id == 61) {
            return 23;
        } else if (id == 71) {
            return 24;
        } else {
            return 2;
        }
    }

    /**
     * Only ids 11 to 13, 21 and 31 have a key; every other id yields the string unknown.
     */
    public static String getAdPositionKey(int id) {
        if (id == 11 || id == 12 || id == 13) {
            return "key_remote_control_boost_ad_position";
        } else if (id == 21) {
            return "key_remote_control_clean_ad_position";
        } else {
            return id == 31 ? "key_remote_control_cpu_ad_position" : "unknown";
        }
    }
}
