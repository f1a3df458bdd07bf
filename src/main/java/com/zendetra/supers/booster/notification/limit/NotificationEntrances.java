/*
 * Defines the integer ids for the places a notification can come from, an array listing them, a
 * membership check and a mapping back to a readable label used in log messages. The ids run from 1
 * to 11 with no gaps. The limit manager checks every incoming entrance against the array before it
 * records or checks anything.
 */
package com.zendetra.supers.booster.notification.limit;

public class NotificationEntrances {

    public final static int GUIDE_WHATS_APP = 1;
    public final static int GUIDE_APP_LOCK = 2;
    public final static int GUIDE_FB_CLEAN = 3;
    public final static int GUIDE_GAME_BOOST = 4;
    public final static int GUIDE_NOTIFICATION_BOX = 5;
    public final static int PROMOTER_GO_MSG = 6;
    public final static int PROMOTER_GO_INPUT = 7;
    public final static int PROMOTER_WEEKLY_APP = 8;
    public final static int PROMOTER_WEEKLY_GAME = 9;

    public final static int GUIDE_TEST = 10;
    public final static int PROMOTER_TEST = 11;

    /**
     * Every constant must also appear here. An id left out of this array fails isValidEntrance and
     * is ignored by the limit manager, even if getEntranceName knows it.
     */
    public final static int[] entrances = {
            GUIDE_WHATS_APP,
            GUIDE_APP_LOCK,
            GUIDE_FB_CLEAN,
            GUIDE_GAME_BOOST,
            GUIDE_NOTIFICATION_BOX,
            PROMOTER_GO_MSG,
            PROMOTER_GO_INPUT,
            PROMOTER_WEEKLY_APP,
            PROMOTER_WEEKLY_GAME,
            GUIDE_TEST,
            PROMOTER_TEST
    };

    /**
     * Scans the array and stops at the first match. For example, 5 matches the fifth element,
     * while 0 (the default when a broadcast lacks the extra) or 12 returns false.
     */
    public static boolean isValidEntrance(int entrance) {
        boolean res = false;
        for (int e : entrances) {
            if (e == entrance) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Returns the constant's own name as text, or "UNKNOWN" for any other id, so the result is
     * never null.
     */
    public static String getEntranceName(int entrance) {
        String name = "UNKNOWN";
        if (GUIDE_WHATS_APP == entrance) {
            name = "GUIDE_WHATS_APP";
        } else if (GUIDE_APP_LOCK == entrance) {
            name = "GUIDE_APP_LOCK";
        } else if (GUIDE_FB_CLEAN == entrance) {
            name = "GUIDE_FB_CLEAN";
        } else if (GUIDE_GAME_BOOST == entrance) {
            name = "GUIDE_GAME_BOOST";
        } else if (GUIDE_NOTIFICATION_BOX == entrance) {
            name = "GUIDE_NOTIFICATION_BOX";
        } else if (PROMOTER_GO_MSG == entrance) {
            name = "PROMOTER_GO_MSG";
        } else if (PROMOTER_GO_INPUT == entrance) {
            name = "PROMOTER_GO_INPUT";
        } else if (PROMOTER_WEEKLY_APP == entrance) {
            name = "PROMOTER_WEEKLY_APP";
        } else if (PROMOTER_WEEKLY_GAME == entrance) {
            name = "PROMOTER_WEEKLY_GAME";
        } else if (GUIDE_TEST == entrance) {
            name = "GUIDE_TEST";
        } else if(PROMOTER_TEST == entrance) {
            name = "PROMOTER_TEST";
        }
        return name;
    }
}
