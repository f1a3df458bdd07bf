/*
 * Decides whether a guide or promoter notification may be shown and keeps per-style counts of what
 * is on screen. Callers report events through onShown, onClickOrDelete and onCancel. Each of these
 * validates the style and entrance, then sends guide style to a policy with limit 2 and promoter
 * style to a policy with limit 1. Doctor style is accepted but is neither counted nor limited.
 * canShow consults the same policies only for users in one A/B test group and otherwise always
 * allows.
 */
package com.zendetra.supers.booster.notification.limit;

import android.content.Context;

import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.limit.policy.NotificationLimitGuidePolicy;
import com.zendetra.supers.booster.notification.limit.policy.NotificationLimitPolicy;
import com.zendetra.supers.booster.notification.limit.policy.NotificationLimitPromoterPolicy;
import com.zendetra.supers.booster.util.log.Loger;

public class NotificationLimitManager {
    private static final int STYLE_DOCTOR = 1;
    private static final int STYLE_GUIDE = 2;
    private static final int STYLE_PROMOTER = 3;

    /**
     * Shown counts live in memory inside these policy objects. Only the last-dismissal time is
     * written to store.
     */
    private final NotificationLimitPolicy guidePolicy = new NotificationLimitGuidePolicy();
    private final NotificationLimitPolicy promoterPolicy = new NotificationLimitPromoterPolicy();
    /**
     * Accepted style ids for isValidStyle, 1 to 3.
     */
    private final static int[] styles = {
            STYLE_DOCTOR,
            STYLE_GUIDE,
            STYLE_PROMOTER,
    };

    private final SettingsCache store;

    public NotificationLimitManager(Context context) {
        store = AppComponents.getInstance().getSettingsCache();
        // The receiver is registered here and is not unregistered in this class. Every registered
        // receiver forwards to the hub's limiter, so constructing a second manager would apply
        // each click or delete twice.
        context.registerReceiver(new NotificationLimitBroadcast(), NotificationLimitBroadcast.createIntentFilter());
    }

    private boolean isValidStyle(int style) {
        boolean res = false;
        for (int s : styles) {
            if (s == style) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Call after posting a notification. Invalid input is logged and dropped, leaving the counts
     * unchanged.
     */
    public void onShown(int style, int entrance) {
        if (isValidStyle(style) && NotificationEntrances.isValidEntrance(entrance)) {
            Loger.d("NotificationLimitManager", NotificationEntrances.getEntranceName(entrance) + " shown");
            recordShown(style, entrance);
        } else {
            Loger.d("NotificationLimitManager", "wrong style or wrong entrance....");
        }
    }

    /**
     * Reached from NotificationLimitBroadcast. Besides lowering the count, this may store the
     * dismissal time that then makes canShow refuse the style for five minutes.
     */
    public void onClickOrDelete(int style, int entrance) {
        if (isValidStyle(style) && NotificationEntrances.isValidEntrance(entrance)) {
            Loger.d("NotificationLimitManager", NotificationEntrances.getEntranceName(entrance) + " click or delete");
            recordClickOrDelete(style, entrance);
        } else {
            Loger.d("NotificationLimitManager", "wrong style or wrong entrance....");
        }
    }

    /**
     * Undoes onShown without touching the stored timestamp.
     */
    public void onCancel(int style, int entrance) {
        if (isValidStyle(style) && NotificationEntrances.isValidEntrance(entrance)) {
            Loger.d("NotificationLimitManager", " cancel shown");
            recordCancel(style, entrance);
        } else {
            Loger.d("NotificationLimitManager", "wrong style or wrong entrance....");
        }
    }

    /**
     * Defaults to true, so invalid input, doctor style and users outside the test group are all
     * allowed. Example: a guide request with entrance 3 while two guide notifications are counted
     * fails isUnderLimit, so it returns false.
     */
    public boolean canShow(int style, int entrance) {
        boolean canShow = true;
        if (isValidStyle(style) && NotificationEntrances.isValidEntrance(entrance)) {
            if (!isAbTestEnabled()) {
                Loger.d("NotificationLimitManager", "ABTest old way, always true.....");
            } else if (style == STYLE_DOCTOR) {
                // 医生的显示不用在这里做判断
            } else if (style == STYLE_GUIDE) {
                // Guide and promoter use separate policy instances with separate store keys, so
                // each style is limited on its own.
                canShow = guidePolicy.check(store, style, entrance);
            } else if (style == STYLE_PROMOTER) {
                canShow = promoterPolicy.check(store, style, entrance);
            }
        } else {
            Loger.d("NotificationLimitManager", "wrong style or wrong entrance....");
        }
        return canShow;
    }

    /**
     * Both conditions must hold. Any other plan or user group keeps the unlimited behaviour.
     */
    private boolean isAbTestEnabled() {
        return ABTest.getInstance().isTestPlan("plan_g") && ABTest.getInstance().isTestUser("c");
    }

    private void recordShown(int style, int entrance) {
        // Doctor style passes through every record method with no effect, which matches canShow
        // never limiting it.
        if (style == STYLE_DOCTOR) {
            // 医生的显示不用在这里做记录
        } else if (style == STYLE_GUIDE) {
            guidePolicy.recordShown(entrance);
        } else if (style == STYLE_PROMOTER) {
            promoterPolicy.recordShown(entrance);
        }
    }

    private void recordClickOrDelete(int style, int entrance) {
        if (style == STYLE_DOCTOR) {
            // 医生的显示不用在这里做记录
        } else if (style == STYLE_GUIDE) {
            guidePolicy.recordClickedOrDeleted(store, entrance);
        } else if (style == STYLE_PROMOTER) {
            promoterPolicy.recordClickedOrDeleted(store, entrance);
        }
    }

    private void recordCancel(int style, int entrance) {
        if (style == STYLE_DOCTOR) {
            // 医生的显示不用在这里做记录
        } else if (style == STYLE_GUIDE) {
            guidePolicy.removeShown(entrance);
        } else if (style == STYLE_PROMOTER) {
            promoterPolicy.removeShown(entrance);
        }
    }

    /**
     * Label for logs. Ids outside 1 to 3 give "unknown style".
     */
    public static String getStyleName(int style) {
        String name = "unknown style";
        if (style == STYLE_DOCTOR) {
            name = "doctor style";
        } else if (style == STYLE_GUIDE) {
            name = "guide style";
        } else if (style == STYLE_PROMOTER) {
            name = "promoter style";
        }
        return name;
    }
}
