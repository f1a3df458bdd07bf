/*
 * Decides whether a boost toast may switch to an ad, and keeps the daily counters that decision
 * reads in the settings cache. canShowAd builds an AdShowJudgment. Its getJudgment picks a show
 * pattern from the purchase flag, the first-week check and the count of valid toasts so far, and
 * its meet and dismeet callbacks both bump that count and stamp today's date. The stored date
 * drives isNewDay, which each counter consults to restart on a new day. A separate daily ad-show
 * counter is raised by saveShowAdTimes, cleared by resetShowAdTimesToday, and checked through
 * isAdTimesExceeded.
 */
package com.zendetra.supers.booster.function.toast.logic;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.StoragableJudgement;
import com.zendetra.supers.booster.util.log.Loger;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ToastAdLogic {

    private final Context context;
    private SettingsCache settings;

    public ToastAdLogic(Context context) {
        this.context = context;
        this.settings = AppComponents.getInstance().getSettingsCache();
    }

    private boolean isBuyUser() {
        boolean buyUser;
        DataSync dataSync = DataSync.getInstance();
        boolean b = dataSync.isBuyUser();
        if (b) {
            buyUser = true;
            Loger.d(TAG, "buy user");
        } else {
            buyUser = false;
            Loger.d(TAG, "not buy user");
        }

        return buyUser;
    }

    private boolean isAdTimesExceeded() {
        int times = getShowAdTimesToday();
        Loger.d(TAG, "show Ad times today: " + times);
        // A count of 13 or more counts as exceeded, so with 12 earlier shows a thirteenth is still
        // allowed.
        return times >= 13;
    }
    private int getShowAdTimesToday() {
        return settings.getInt(KEY_TOAST_AD_SHOW_TIMES_TOADY, 0);
    }

    public void resetShowAdTimesToday() {
        // Clears only when the stored last-show date differs from today. The date is not written
        // here, so repeated calls on the same new day keep clearing until saveShowAdDate runs.
        if (isNewDay()) {
            settings.putInt(KEY_TOAST_AD_SHOW_TIMES_TOADY, 0);
        }
    }

    public void saveShowAdTimes() {
        Loger.d(TAG, "saveShowAdTimesToday..");
        // On a new day the count restarts at 1 for this show instead of adding to yesterday's
        // total.
        if (isNewDay()) {
            settings.putInt(KEY_TOAST_AD_SHOW_TIMES_TOADY, 1);
        } else {
            int adTimesToday = getShowAdTimesToday() + 1;
            settings.putInt(KEY_TOAST_AD_SHOW_TIMES_TOADY, adTimesToday);
        }
    }

    private boolean isWithinFirstWeek() {
        // With no stored first-load time the default is now, so the difference is zero and the
        // user counts as within the first week.
        long firstLoadAppTime = settings.getLong(KEY_FIRST_LOAD_APP_TIME, System.currentTimeMillis());
        // Example: eight days after first load the difference is 691200000 ms, past the limit, so
        // the result is false.
        long diff = System.currentTimeMillis() - firstLoadAppTime;
        // seven days in milliseconds
        if (diff > 604800000L) {
            return false;
        } else {
            return true;
        }
    }

    private boolean shouldShowAd(int times) {
        boolean show;
        if (!isBuyUser()) {
            // Counts 3, 8 and 13 show an ad, that is every fifth valid toast starting at the
            // third.
            show = (times % 5) == 3 ? true : false;
        } else {
            if (isWithinFirstWeek()) {
                // Counts 3, 6 and 9 show, that is every third valid toast.
                show = times % 3 == 0 ? true : false;
            } else {
                // Odd counts 1, 3 and 5 show, that is every other toast starting with the first.
                show = (times % 2) == 1 ? true : false;
            }
        }

        return show;
    }

    private int getValidToastTimesToday() {
        return settings.getInt(KEY_TOAST_SHOW_VALID_TIMES_TODAY, 0);
    }

    private void saveValidToastTimesToday() {
        // After the first week a new day restarts the count at 1. Within the first week the count
        // keeps growing across days and is not reset here.
        if (!isWithinFirstWeek()) {
            // The date checked here is the one saveShowAdDate wrote, and updateShowRecords calls
            // that only after this method.
            if (isNewDay()) {
                settings.putInt(KEY_TOAST_SHOW_VALID_TIMES_TODAY, 1);
                Loger.d(TAG, "save valid toast times today: " + 1);
            } else {
                int times = getValidToastTimesToday() + 1;
                settings.putInt(KEY_TOAST_SHOW_VALID_TIMES_TODAY, times);
                Loger.d(TAG, "save valid toast times today: " + times);
            }
        } else {
            int times = getValidToastTimesToday() + 1;
            settings.putInt(KEY_TOAST_SHOW_VALID_TIMES_TODAY, times);
            Loger.d(TAG, "save valid toast times today: " + times);
        }
    }

    private boolean isNewDay() {
        // Both sides are yyyyMMdd strings in the default time zone, so the day changes at local
        // midnight. A missing stored date also counts as a new day.
        Format f = new SimpleDateFormat("yyyyMMdd");
        String s = f.format(new Date());
        String date = getLastShowAdDate();
        return !date.equals(s);
    }

    private String getLastShowAdDate() {
        return settings.getString(KEY_TOAST_SHOW_AD_LAST_DATE, "");
    }

    private void saveShowAdDate() {
        Format f = new SimpleDateFormat("yyyyMMdd");
        String today = f.format(new Date());
        String date = getLastShowAdDate();
        // Writes only when nothing is stored or the day has changed, so a second call on the same
        // day leaves the setting untouched.
        if(TextUtils.isEmpty(date)) {
            settings.putString(KEY_TOAST_SHOW_AD_LAST_DATE, today);
            Loger.d(TAG, "mDateStr: " + today);
        } else if(!date.equals(today)){
            settings.putString(KEY_TOAST_SHOW_AD_LAST_DATE, today);
            Loger.d(TAG, "mDateStr: " + today);
        }
    }

    private void updateShowRecords() {
        // Order matters: the count must be saved while the stored date is still the old one, so
        // that isNewDay can see the change. Saving the date first would make isNewDay false and
        // skip the restart at 1.
        saveValidToastTimesToday();
        saveShowAdDate();
    }

    /**
     * Judgment kept under a storage key by the StoragableJudgement base. It reads and updates the
     * outer instance's counters through the enclosing class's private methods.
     */
    class AdShowJudgment extends StoragableJudgement {
        /**
         * 构造一个可存储判定
         *
         * @param storageKey 存储的key
         */
        public AdShowJudgment(String storageKey) {
            super(storageKey);
        }

        @Override
        public void reset() {

        }

        @Override
        public int getStorageCount() {
            return 1;
        }

        @Override
        public boolean getJudgment() {
            if (!isBuyUser()) {
                // Each branch tests the count this toast would have, which is one past the stored
                // value.
                return shouldShowAd(getValidToastTimesToday() + 1);
            } else {
                if (isWithinFirstWeek()) {
                    return shouldShowAd(getValidToastTimesToday() + 1);
                } else {
                    // Past the first week, a buy user's first toast of a new day is judged as
                    // count 1, which is odd and so always shows.
                    if(!isNewDay()) {
                        return shouldShowAd(getValidToastTimesToday() + 1);
                    } else {
                        return shouldShowAd(1);
                    }
                }
            }
        }

        @Override
        public boolean getPushStorageJudgment() {
            // True when offline or when the daily ad count has reached 13. getPopStorageJudgment
            // returns exactly the opposite.
            return !NetworkUtil.isNetworkOK(context) || isAdTimesExceeded();
        }

        @Override
        public boolean getPopStorageJudgment() {
            return NetworkUtil.isNetworkOK(context) && !isAdTimesExceeded();
        }

        @Override
        public void meetJudgment() {
            // The base handling runs first, then the records. dismeetJudgment does the same, so
            // the valid-toast count and date advance whichever outcome is reported.
            super.meetJudgment();
            updateShowRecords();
        }

        @Override
        public void dismeetJudgment() {
            super.dismeetJudgment();
            updateShowRecords();
        }
    }

    /**
     * Caches the first decision for this instance, and later canShowAd calls return judgedResult
     * without building another judgment.
     */
    private boolean judged;
    private boolean judgedResult;

    public boolean canShowAd() {
        boolean canShow;
        if (!judged) {
            if(!isAdEnabled() && (isAdEnabled() || isBuyUser())) {
                judged = true;
                judgedResult = true;
                canShow = true;
            } else {
                // Each instance builds a fresh judgment under the same storage key on its first
                // call, and the judge result is kept in judgedResult.
                AdShowJudgment adShowJudgment = new AdShowJudgment(KEY_STORAGABLE_JUDGEMENT_1);
                judged = true;
                canShow = adShowJudgment.judge();
                judgedResult = canShow;
            }

        } else {
            canShow = judgedResult;
        }

        return canShow;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Without the Facebook app no native ad can load, so the toast waits for an express (AdMob)
     * view instead.
     */
    public boolean isExpressMode() {
        return !AppUtils.isFbExist(context);
    }

    private boolean isAdEnabled() {
        return true;
    }

    private final static String TAG = "AdLogic";
    /**
     * Storage key handed to the judgment base. The keys below name the settings-cache entries this
     * class reads and writes, and the first-load time is only read here.
     */
    private final static String KEY_STORAGABLE_JUDGEMENT_1 = "key_storagable_judgement_1";
    private final static String KEY_FIRST_LOAD_APP_TIME = "key_first_start_app_time";
    private final static String KEY_TOAST_AD_SHOW_TIMES_TOADY = "key_toast_ad_show_times_toady";
    private final static String KEY_TOAST_SHOW_VALID_TIMES_TODAY = "key_toast_show_valid_times_today";
    private final static String KEY_TOAST_SHOW_AD_LAST_DATE = "key_toast_show_ad_last_date";

}
