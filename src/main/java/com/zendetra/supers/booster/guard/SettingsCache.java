/*
 * Keeps an in-memory copy of many app settings in front of a PreferencesManager store, so a value
 * read once comes from a map and not from storage. When the task's onStop runs, loadPreferences
 * copies a fixed list of keys with their defaults into valueCache. A sync is then triggered, and
 * the A/B test module is initialised with the loaded test user and the result of the
 * version-upgrade check. The typed getters return a cached value when one is present; otherwise
 * they read the store once and cache the answer. The typed putters write the store and then the
 * cache, and the abTestUser field mirrors the cached KEY_AB_TEST_USER entry through
 * loadPreferences and setAbTestUser.
 */
package com.zendetra.supers.booster.guard;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.StartupTask;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.BCleanerUtil;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends ServiceTask and overrides its three lifecycle hooks. The getters and putters work from
 * construction on, apart from those hooks, because each getter falls back to the store on a cache
 * miss.
 */
public class SettingsCache extends ServiceTask {
    /**
     * Used to create the preference store and for the installed version code lookup in
     * isVersionUpgraded.
     */
    private Context context;
    /**
     * Starts empty, not null, so the TextUtils.isEmpty check in setAbTestUser treats the user as
     * unset before loadPreferences runs.
     */
    private String abTestUser = "";
    /**
     * Backing store for every getter and putter, obtained once in the constructor. The getters
     * skip it when it is null; the putters require it to be non-null.
     */
    private PreferencesManager preferences;
    /**
     * Holds Boolean, Integer, Long or String values keyed by preference key. The getters cast to
     * the type they expect, so one key must keep one type. Synchronized: onStop fills it on the
     * components' loader thread while the main thread already reads it.
     */
    private Map<String, Object> valueCache = Collections.synchronizedMap(new HashMap<String, Object>());

    /**
     * Resolves the store from the given context, so the getters work before onStop fills the
     * cache. Until then they read the store one key at a time and cache each answer.
     */
    public SettingsCache(Context context) {
        this.context = context;
        this.preferences = PreferencesManager.getDefaultSharedPreference(this.context);
    }

    /**
     * Left empty; no setting is read or written when the task starts.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onRun() {
        // Only posts a StartupTask event through the application's event mechanism; no setting is
        // touched here.
        BCleanerApplication.postEvent(new StartupTask());
    }

    /**
     * Order matters here. loadPreferences must come first because it sets abTestUser, which the
     * ABTest call below passes on. It also caches the stored old version code, which
     * isVersionUpgraded then reads through getInt.
     */
    @Override
    public void onStop() {
        loadPreferences();
        // Runs after the cache is filled and before the A/B test module is initialised.
        DataSync.getInstance().sync();
        // isVersionUpgraded is evaluated here as an argument and rewrites the stored version code
        // as a side effect, so a second call on the same installed version returns false.
        ABTest.getInstance().init(this.abTestUser, isVersionUpgraded());
    }

    /**
     * Compares the version code saved on an earlier run with the installed one and saves the
     * installed one when they differ. It returns true only for a move up from a known older
     * version.
     */
    public boolean isVersionUpgraded() {
        boolean ret = false;
        // Same string as KEY_STATISTICS_ZSPEED_OLD_VERSION_CODE, so this reads and writes the
        // entry that loadPreferences caches under that constant.
        final String key = "key_statistics_zspeed_old_version_code";
        // Zero means no version was ever saved, for example on a first run with empty preferences.
        int oldVersionCode = this.getInt(key, 0);
        int currentVersionCode = BCleanerUtil.getVersionCode(this.context);
        // The stored code is replaced on any change, upgrade or downgrade. The result below still
        // uses the local oldVersionCode captured before the write.
        if (oldVersionCode != currentVersionCode) {
            this.putInt(key, currentVersionCode);
        }
        // Installed version codes below 2 never count as upgraded.
        if (currentVersionCode >= 2) {
            // A missing old code (0) is replaced by the current code, so the strict comparison
            // fails and a first run is not reported. Examples: old 20 and current 21 gives 21 >
            // 20, true. Old 0 and current 21 gives 21 > 21, false. Old 22 and current 21 gives
            // false, and old 21 and current 21 gives false.
            if (currentVersionCode > (oldVersionCode != 0 ? oldVersionCode : currentVersionCode)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Copies a fixed set of keys from the store into valueCache in one pass, each with the default
     * the caller here chose. A key missing from the store is cached with that default, and later
     * getters return it without reading the store, even if they pass a different default. The
     * preferences getter used for each key fixes its cached type, so callers must read the key
     * back with the matching typed getter.
     */
    private void loadPreferences() {
        // Sets the field as well as caching it, because onStop passes this value to the A/B test
        // module.
        this.abTestUser = this.preferences.getString("key_ab_test_user", "");
        // This literal key equals KEY_AB_TEST_USER, and setAbTestUser writes through the constant,
        // so both must stay the same string.
        this.valueCache.put("key_ab_test_user", this.abTestUser);

        // The test plan and the four sampling and test start and end times are cached as Strings,
        // not Longs, so they must be read with getString.
        this.valueCache.put("key_ab_test_test_plan",
                this.preferences.getString("key_ab_test_test_plan", ""));
        this.valueCache.put("key_ab_test_sampling_start_time",
                this.preferences.getString("key_ab_test_sampling_start_time", ""));
        this.valueCache.put("key_ab_test_sampling_end_time",
                this.preferences.getString("key_ab_test_sampling_end_time", ""));
        this.valueCache.put("key_ab_test_test_start_time",
                this.preferences.getString("key_ab_test_test_start_time", ""));
        this.valueCache.put("key_ab_test_test_end_time",
                this.preferences.getString("key_ab_test_test_end_time", ""));
        // The privacy-consent and database-upgraded flags default to false when never stored.
        this.valueCache.put("key_agree_privacy", this.preferences.getBoolean("key_agree_privacy", false));
        this.valueCache.put("key_data_base_upgraded", this.preferences.getBoolean("key_data_base_upgraded", false));
        // First start time is cached as a Long and defaults to 0 when absent.
        this.valueCache.put("key_first_start_app_time",
                this.preferences.getLong("key_first_start_app_time", 0));
        // Both buyer entries are Strings, including the is-buy-user one, so reading that key with
        // getBoolean would fail the cast.
        this.valueCache.put("key_buy_user_channel", this.preferences.getString("key_buy_user_channel", ""));
        this.valueCache.put("key_is_buy_user", this.preferences.getString("key_is_buy_user", ""));
        // Read into a local and then cached; the effect is the same as the one-call form used
        // elsewhere in this method.
        int refuseRootCount = this.preferences.getInt(REFUSE_AU_ROOT_COUNT, 0);
        valueCache.put(REFUSE_AU_ROOT_COUNT, refuseRootCount);
        String dateUploadMainPvStatistics =
                this.preferences.getString(KEY_DATE_UPLOAD_MAIN_PV_STATISTICS, "");
        valueCache.put(KEY_DATE_UPLOAD_MAIN_PV_STATISTICS, dateUploadMainPvStatistics);

        // The daily auto-start pop time is a Long defaulting to 0 and is cached next to its
        // interval.
        valueCache.put(KEY_DAILY_AUTO_START_POP_TIME,
                this.preferences.getLong(KEY_DAILY_AUTO_START_POP_TIME, 0));
        // The interval default is one day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. The L
        // suffixes keep the product in long arithmetic.
        valueCache.put(KEY_DAILY_AUTO_START_POP_TIME_INTERVAL,
                this.preferences.getLong(KEY_DAILY_AUTO_START_POP_TIME_INTERVAL, 24L * 60L * 60L * 1000L));
        // The three main-screen junk-file times are Longs that default to 0 when never recorded.
        valueCache.put(KEY_MAIN_SCREEN_JUNK_FILE_POP_TIME,
                this.preferences.getLong(KEY_MAIN_SCREEN_JUNK_FILE_POP_TIME, 0L));
        valueCache.put(KEY_MAIN_SCREEN_JUNK_CLICK_TIME,
                this.preferences.getLong(KEY_MAIN_SCREEN_JUNK_CLICK_TIME, 0L));
        valueCache.put(KEY_MAIN_SCREEN_JUNK_DEAL_TIME,
                this.preferences.getLong(KEY_MAIN_SCREEN_JUNK_DEAL_TIME, 0L));


        // This is the entry isVersionUpgraded reads, so caching it here lets that call in onStop
        // hit the cache.
        this.valueCache.put(KEY_STATISTICS_ZSPEED_OLD_VERSION_CODE,
                this.preferences.getInt(KEY_STATISTICS_ZSPEED_OLD_VERSION_CODE, 0));
        // Stored and cached as a String whose default is the text false, not as a Boolean, so it
        // must be read with getString and compared as text.
        this.valueCache.put(KEY_BOOST_RAM_AS_JUNK_ENABLE,
                this.preferences.getString(KEY_BOOST_RAM_AS_JUNK_ENABLE, "false"));
        // Each lettered plan below is a pair: a Boolean membership flag defaulting to false and a
        // Long installed time defaulting to 0.
        this.valueCache.put(KEY_AD_TEST_APPLE_PLAN_USER,
                this.preferences.getBoolean(KEY_AD_TEST_APPLE_PLAN_USER, false));
        this.valueCache.put(KEY_AD_TEST_APPLE_PLAN_INSTALLED_TIME,
                this.preferences.getLong(KEY_AD_TEST_APPLE_PLAN_INSTALLED_TIME, 0));
        this.valueCache.put(KEY_AD_TEST_BANANA_PLAN_USER,
                this.preferences.getBoolean(KEY_AD_TEST_BANANA_PLAN_USER, false));
        this.valueCache.put(KEY_AD_TEST_BANANA_PLAN_INSTALLED_TIME,
                this.preferences.getLong(KEY_AD_TEST_BANANA_PLAN_INSTALLED_TIME, 0));
        // A single Boolean flag placed between the plan pairs, also defaulting to false.
        this.valueCache.put(KEY_AD_TEST_USER_BEFORE_VERSION_CODE_21,
                this.preferences.getBoolean(KEY_AD_TEST_USER_BEFORE_VERSION_CODE_21, false));
        this.valueCache.put(KEY_AD_TEST_CHERRY_PLAN_USER,
                this.preferences.getBoolean(KEY_AD_TEST_CHERRY_PLAN_USER, false));
        this.valueCache.put(KEY_AD_TEST_CHERRY_PLAN_INSTALLED_TIME,
                this.preferences.getLong(KEY_AD_TEST_CHERRY_PLAN_INSTALLED_TIME, 0));
        this.valueCache.put(KEY_AD_TEST_DURIAN_PLAN_USER,
                this.preferences.getBoolean(KEY_AD_TEST_DURIAN_PLAN_USER, false));
        this.valueCache.put(KEY_AD_TEST_DURIAN_PLAN_INSTALLED_TIME,
                this.preferences.getLong(KEY_AD_TEST_DURIAN_PLAN_INSTALLED_TIME, 0));
        this.valueCache.put(KEY_AD_TEST_E_PLAN_USER,
                this.preferences.getBoolean(KEY_AD_TEST_E_PLAN_USER, false));
        this.valueCache.put(KEY_AD_TEST_E_PLAN_INSTALLED_TIME,
                this.preferences.getLong(KEY_AD_TEST_E_PLAN_INSTALLED_TIME, 0));
        this.valueCache.put(KEY_AD_TEST_F_PLAN_USER,
                this.preferences.getBoolean(KEY_AD_TEST_F_PLAN_USER, false));
        this.valueCache.put(KEY_AD_TEST_F_PLAN_INSTALLED_TIME,
                this.preferences.getLong(KEY_AD_TEST_F_PLAN_INSTALLED_TIME, 0));
        this.valueCache.put(KEY_AD_TEST_G_PLAN_USER,
                this.preferences.getBoolean(KEY_AD_TEST_G_PLAN_USER, false));
        this.valueCache.put(KEY_AD_TEST_G_PLAN_INSTALLED_TIME,
                this.preferences.getLong(KEY_AD_TEST_G_PLAN_INSTALLED_TIME, 0));
        this.valueCache.put(KEY_AD_TEST_H_PLAN_USER,
                this.preferences.getBoolean(KEY_AD_TEST_H_PLAN_USER, false));
        this.valueCache.put(KEY_AD_TEST_H_PLAN_INSTALLED_TIME,
                this.preferences.getLong(KEY_AD_TEST_H_PLAN_INSTALLED_TIME, 0));
        // The update-related entries mix types: Long times, Boolean flags, an Integer and Strings.
        // Each reader must use the type chosen here.
        this.valueCache.put("last_check_time",
                this.preferences.getLong("last_check_time", 0));
        // When the key was never stored, the default is the running app's version name from
        // BCleanerUtil. A fresh install therefore caches its own name instead of an empty string.
        this.valueCache.put("lastest_versionname",
                this.preferences.getString("lastest_versionname",
                        BCleanerUtil.getVersionName(BCleanerApplication.getAppContext())));
        this.valueCache.put("version_later",
                this.preferences.getBoolean("version_later", false));
        this.valueCache.put("version_later_time",
                this.preferences.getLong("version_later_time", 0L));
        this.valueCache.put("version_cancle",
                this.preferences.getBoolean("version_cancle", false));
        this.valueCache.put("version_detail",
                this.preferences.getString("version_detail", ""));
        // Cached as an Integer with a fixed non-zero default.
        this.valueCache.put("update_way",
                this.preferences.getInt("update_way", 0x63));
        // Defaults to a fixed non-empty String, so an unset value is never empty.
        this.valueCache.put("update_ga",
                this.preferences.getString("update_ga", "market://details?id=com.zendetra.supers.booster"));
        // The remaining flags in this run default to false, times are Longs defaulting to 0 and
        // counts are Integers defaulting to 0.
        this.valueCache.put(KEY_HAS_UPLOAD_COLLECT_SDCARD_DATA,
                this.preferences.getBoolean(KEY_HAS_UPLOAD_COLLECT_SDCARD_DATA, false));
        this.valueCache.put(KEY_LAST_RATE_DATA_REFRESH,
                this.preferences.getLong(KEY_LAST_RATE_DATA_REFRESH, 0L));
        this.valueCache.put(KEY_FIRST_BOOST_TIME,
                this.preferences.getLong(KEY_FIRST_BOOST_TIME, 0L));
        // The boost app count is an Integer; the three boost-or-open day flags that follow are
        // Booleans.
        this.valueCache.put(KEY_BOOST_APPS_NUMS,
                this.preferences.getInt(KEY_BOOST_APPS_NUMS, 0));
        this.valueCache.put(KEY_BOOST_OR_OPEN_ONE_DAY,
                this.preferences.getBoolean(KEY_BOOST_OR_OPEN_ONE_DAY, false));
        this.valueCache.put(KEY_BOOST_OR_OPEN_TWO_DAY,
                this.preferences.getBoolean(KEY_BOOST_OR_OPEN_TWO_DAY, false));
        this.valueCache.put(KEY_BOOST_OR_OPEN_THREE_DAY,
                this.preferences.getBoolean(KEY_BOOST_OR_OPEN_THREE_DAY, false));
        this.valueCache.put(KEY_NO_TOAST_AD_TODAY,
                this.preferences.getBoolean(KEY_NO_TOAST_AD_TODAY, false));
        // The rate-dialog show count, dialog type, delay and times entries are Integers; the back
        // and click entries are Booleans.
        this.valueCache.put(KEY_RATE_DIALOG_SHOW_TIMES,
                this.preferences.getInt(KEY_RATE_DIALOG_SHOW_TIMES, 0));
        this.valueCache.put(KEY_RATE_DIALOG_ONE_OR_TWO_BACK,
                this.preferences.getBoolean(KEY_RATE_DIALOG_ONE_OR_TWO_BACK, false));
        this.valueCache.put(KEY_RATE_DIALOG_THREE_BACK,
                this.preferences.getBoolean(KEY_RATE_DIALOG_THREE_BACK, false));
        this.valueCache.put(KEY_DISABLE_APP_NUMS,
                this.preferences.getInt(KEY_DISABLE_APP_NUMS, 0));
        this.valueCache.put(KEY_RATE_NOTIFICATION_CLICK,
                this.preferences.getBoolean(KEY_RATE_NOTIFICATION_CLICK, false));
        this.valueCache.put(KEY_RATE_DIALOG_TYPE,
                this.preferences.getInt(KEY_RATE_DIALOG_TYPE, 0));
        this.valueCache.put(KEY_RATE_DIALOG_TYPE_2_LAST_DAYS,
                this.preferences.getInt(KEY_RATE_DIALOG_TYPE_2_LAST_DAYS, 0));
        this.valueCache.put(KEY_RATE_NOTIFICATION_DELAY,
                this.preferences.getInt(KEY_RATE_NOTIFICATION_DELAY, 0));
        this.valueCache.put(KEY_RATE_NOTIFICATION_TIMES,
                this.preferences.getInt(KEY_RATE_NOTIFICATION_TIMES, 0));


        // From here on most values go through a named local before being cached; the behaviour is
        // the same as the direct form.
        boolean gameBoxShortcutCreated =
                this.preferences.getBoolean(KEY_GAME_BOX_AUTO_CREATED, false);
        valueCache.put(KEY_GAME_BOX_AUTO_CREATED, gameBoxShortcutCreated);

        boolean gameBoxFolderShortcutAutoCreated =
                preferences.getBoolean(KEY_GAME_BOX_FOLDER_SHORTCUT_AUTO_CREATED, false);
        valueCache.put(KEY_GAME_BOX_FOLDER_SHORTCUT_AUTO_CREATED, gameBoxFolderShortcutAutoCreated);

        boolean gameBoxFolderShortcutCreated =
                preferences.getBoolean(KEY_GAME_BOX_FOLDER_SHORTCUT_CREATED, false);
        this.valueCache.put(KEY_GAME_BOX_FOLDER_SHORTCUT_CREATED, gameBoxFolderShortcutCreated);

        // The game library update time is a Long and its failure count an Integer.
        long gameLibUpdateTime =
                preferences.getLong(KEY_GAME_LIB_UPDATE_TIME, 0);
        valueCache.put(KEY_GAME_LIB_UPDATE_TIME, gameLibUpdateTime);

        int gameLibUpdateFailedCount = preferences.getInt(KEY_GAME_LIB_UPDATE_FAILED_COUNT, 0);
        this.valueCache.put(KEY_GAME_LIB_UPDATE_FAILED_COUNT, gameLibUpdateFailedCount);

        long boostTime =
                preferences.getLong(KEY_BOOST_TIME, 0);
        valueCache.put(KEY_BOOST_TIME, boostTime);

        // The three boost-protect entries are all Longs defaulting to 0.
        long boostProtectLastAvalMemory =
                preferences.getLong(KEY_BOOST_PROTECT_LAST_AVAL_MEMORY, 0);
        valueCache.put(KEY_BOOST_PROTECT_LAST_AVAL_MEMORY, boostProtectLastAvalMemory);
        long boostProtectLastBoostMemory =
                preferences.getLong(KEY_BOOST_PROTECT_LAST_BOOST_MEMORY, 0);
        valueCache.put(KEY_BOOST_PROTECT_LAST_BOOST_MEMORY, boostProtectLastBoostMemory);
        long boostProtectLastBoostTime =
                preferences.getLong(KEY_BOOST_PROTECT_LAST_BOOST_TIME, 0);
        valueCache.put(KEY_BOOST_PROTECT_LAST_BOOST_TIME, boostProtectLastBoostTime);

        int shuffleMainActivityOnResumeTimes =
                preferences.getInt(KEY_SHUFFLE_MAINACTIVITY_ONRESUME_TIMES, 0);
        valueCache.put(KEY_SHUFFLE_MAINACTIVITY_ONRESUME_TIMES, shuffleMainActivityOnResumeTimes);

        // The shuffle resume count is an Integer, and both entrance click flags are Booleans
        // defaulting to false.
        boolean shuffleEntranceHasClick =
                preferences.getBoolean(KEY_SHUFFLE_ENTRANCE_HAS_CLICK, false);
        this.valueCache.put(KEY_SHUFFLE_ENTRANCE_HAS_CLICK, shuffleEntranceHasClick);
        boolean shuffleEntranceMenuHasClick =
                preferences.getBoolean(KEY_SHUFFLE_ENTRANCE_MENU_HAS_CLICK, false);
        valueCache.put(KEY_SHUFFLE_ENTRANCE_MENU_HAS_CLICK, shuffleEntranceMenuHasClick);


        // Both whitelist usage flags default to false.
        boolean whiteListActivityUsed =
                preferences.getBoolean(KEY_WHITELIST_ACTIVITY_USED, false);
        valueCache.put(KEY_WHITELIST_ACTIVITY_USED, whiteListActivityUsed);

        boolean whiteListDialogUsed =
                preferences.getBoolean(KEY_WHITELIST_DIALOG_USED, false);
        valueCache.put(KEY_WHITELIST_DIALOG_USED, whiteListDialogUsed);

        // The remote settings text defaults to empty.
        String remoteSettingStr =
                preferences.getString(KEY_REMOTE_SETTING_STR, "");
        valueCache.put(KEY_REMOTE_SETTING_STR, remoteSettingStr);

        // Unlike most String entries, the request code defaults to the text first_time, so an
        // unset value is never empty.
        String remoteSettingRequestCode =
                preferences.getString(KEY_REMOTE_REQUEST_CODE, "first_time");
        valueCache.put(KEY_REMOTE_REQUEST_CODE, remoteSettingRequestCode);

        boolean hasStatisticsNewAppSig =
                preferences.getBoolean(KEY_HAS_STATISTICS_NEW_APP_SIG, false);
        valueCache.put(KEY_HAS_STATISTICS_NEW_APP_SIG, hasStatisticsNewAppSig);

        boolean hasEnterGameBoostGuide =
                preferences.getBoolean(KEY_HAS_ENTER_GAME_BOOST_GUIDE, false);
        valueCache.put(KEY_HAS_ENTER_GAME_BOOST_GUIDE, hasEnterGameBoostGuide);
        // The discovery animation time and the guide dialog last show time are Longs; the guide
        // show count is an Integer.
        long timeGameAnimDiscoveryShow =
                preferences.getLong(KEY_TIME_GAME_ANIM_DISCOVERY_SHOW, 0);
        valueCache.put(KEY_TIME_GAME_ANIM_DISCOVERY_SHOW, timeGameAnimDiscoveryShow);
        long gameBoostGuideDialogLastShowTime =
                preferences.getLong(KEY_GAME_BOOST_GUIDE_DIALOG_LAST_SHOW_TIME, 0);
        valueCache.put(KEY_GAME_BOOST_GUIDE_DIALOG_LAST_SHOW_TIME,
                gameBoostGuideDialogLastShowTime);
        int gameBoostGuideDialogShowCount =
                preferences.getInt(KEY_GAME_BOOST_GUIDE_DIALOG_SHOW_COUNT, 0);
        valueCache.put(KEY_GAME_BOOST_GUIDE_DIALOG_SHOW_COUNT, gameBoostGuideDialogShowCount);
        boolean hasStatisGameInitAppCount =
                preferences.getBoolean(KEY_HAS_STATIS_GAME_INIT_APP_COUNT, false);
        valueCache.put(KEY_HAS_STATIS_GAME_INIT_APP_COUNT, hasStatisGameInitAppCount);
        boolean hasEnterGameBoostAdPage =
                preferences.getBoolean(KEY_HAS_ENTER_GAME_BOOST_AD_PAGE, false);
        valueCache.put(KEY_HAS_ENTER_GAME_BOOST_AD_PAGE, hasEnterGameBoostAdPage);

        String abTestRemoteRebuildFlag =
                preferences.getString(KEY_AB_TEST_REMOTE_REBUILD_FLAG, "");
        valueCache.put(KEY_AB_TEST_REMOTE_REBUILD_FLAG, abTestRemoteRebuildFlag);

        boolean onceEnableAccessibilityService =
                preferences.getBoolean(KEY_ONCE_ENABLE_ACCESSIBILITY_SERVICE, false);
        valueCache.put(KEY_ONCE_ENABLE_ACCESSIBILITY_SERVICE, onceEnableAccessibilityService);
        boolean homeGuideDisableHasClicked =
                preferences.getBoolean(KEY_HOME_GUIDE_DISABLE_HAS_CLICKED, false);
        valueCache.put(KEY_HOME_GUIDE_DISABLE_HAS_CLICKED, homeGuideDisableHasClicked);
        // The default written as 0x0 is simply 0.
        int lastBoostMode =
                preferences.getInt(KEY_LAST_BOOST_MODE, 0x0);
        valueCache.put(KEY_LAST_BOOST_MODE,
                lastBoostMode);
        boolean gaHadTrackInstalled =
                preferences.getBoolean(KEY_GA_HAD_TRACK_INSTALLED, false);
        valueCache.put(KEY_GA_HAD_TRACK_INSTALLED,
                gaHadTrackInstalled);
        // Defaults to true, so the toggle reads as enabled until false is stored.
        boolean notificationToggleEnableV2 =
                preferences.getBoolean(KEY_NOTIFICATION_TOGGLE_ENABLE_V2, true);
        valueCache.put(KEY_NOTIFICATION_TOGGLE_ENABLE_V2,
                notificationToggleEnableV2);
        boolean notificationToggleHadNoticeV2 =
                preferences.getBoolean(KEY_NOTIFICATION_TOGGLE_HAD_NOTICE_V2, false);
        valueCache.put(KEY_NOTIFICATION_TOGGLE_HAD_NOTICE_V2,
                notificationToggleHadNoticeV2);


        // Four ad notify times follow, all Longs defaulting to 0.
        long gameAdNotifyInstalledTime =
                preferences.getLong(KEY_GAME_AD_NOTIFY_INSTALLED_TIME, 0);
        this.valueCache.put(KEY_GAME_AD_NOTIFY_INSTALLED_TIME,
                gameAdNotifyInstalledTime);
        long gameAdLastNotifyTime =
                preferences.getLong(KEY_GAME_AD_LAST_NOTIFY_TIME, 0);
        this.valueCache.put(KEY_GAME_AD_LAST_NOTIFY_TIME,
                gameAdLastNotifyTime);
        long appAdNotifyInstalledTime =
                preferences.getLong(KEY_APP_AD_NOTIFY_INSTALLED_TIME, 0);
        this.valueCache.put(KEY_APP_AD_NOTIFY_INSTALLED_TIME,
                appAdNotifyInstalledTime);
        long appAdLastNotifyTime =
                preferences.getLong(KEY_APP_AD_LAST_NOTIFY_TIME, 0);
        this.valueCache.put(KEY_APP_AD_LAST_NOTIFY_TIME,
                appAdLastNotifyTime);
        boolean duplicatePhotoFlagShow =
                preferences.getBoolean(KEY_DUPLICATE_PHOTO_ENTRANCE_NEW_FLAG_SHOW, false);
        this.valueCache.put(KEY_DUPLICATE_PHOTO_ENTRANCE_NEW_FLAG_SHOW,
                duplicatePhotoFlagShow);
        // This flag and the app-locker entrance flag below default to true, so an unset value
        // reads as true.
        boolean isFirstTimeShowUsageSatsPermissionGuideDialog =
                preferences.getBoolean(KEY_IS_FIRST_TIME_SHOW_USAGE_STATS_PERMISSION_GUIDE_DIALOG, true);
        this.valueCache.put(KEY_IS_FIRST_TIME_SHOW_USAGE_STATS_PERMISSION_GUIDE_DIALOG,
                isFirstTimeShowUsageSatsPermissionGuideDialog);
        boolean isAppLockFunctionEntrancdeNew =
                preferences.getBoolean(KEY_APP_LOCKER_FUNCTION_ENTRANCE_NEW, true);
        this.valueCache.put(KEY_APP_LOCKER_FUNCTION_ENTRANCE_NEW,
                isAppLockFunctionEntrancdeNew);
        // The recommend dialog flag is a Boolean and its pop time a Long.
        boolean appLockRecommendDialogPop =
                preferences.getBoolean(KEY_APP_LOCKER_RECOMMEND_DIALOG_POP, false);
        this.valueCache.put(KEY_APP_LOCKER_RECOMMEND_DIALOG_POP,
                appLockRecommendDialogPop);
        long appLockRecommendDialogPopTime =
                preferences.getLong(KEY_APP_LOCKER_RECOMMEND_DIALOG_POP_TIME, 0);
        this.valueCache.put(KEY_APP_LOCKER_RECOMMEND_DIALOG_POP_TIME,
                appLockRecommendDialogPopTime);
        // The app-locker password and email entries are cached as Strings with fixed non-empty
        // defaults. Readers get those defaults until a value is stored.
        String appLockSecrectPassword =
                preferences.getString(KEY_APP_LOCK_SCREEC,
                        "12369");
        this.valueCache.put(KEY_APP_LOCK_SCREEC, appLockSecrectPassword);
        String appLockSecrectEmail =
                preferences.getString(KEY_APP_LOCK_SCREEC_EMAIL,
                        "1@1.com");
        valueCache.put(KEY_APP_LOCK_SCREEC_EMAIL, appLockSecrectEmail);

        // The default is 30 seconds in milliseconds: 30 * 1000L = 30,000.
        long scan_time = preferences.getLong(KEY_CLEAN_SCAN_TIME, 30 * 1000L);
        valueCache.put(KEY_CLEAN_SCAN_TIME, scan_time);
        valueCache.put(KEY_BIGFILE_SCAN_UPLOAD,
                preferences.getBoolean(KEY_BIGFILE_SCAN_UPLOAD, false));
        valueCache.put(KEY_DEEP_CACHE_SCAN_UPLOAD,
                preferences.getBoolean(KEY_DEEP_CACHE_SCAN_UPLOAD, false));
        // The trigger counter and KEY_FACEBOOK_LIKE_POP_UP_TIME are Integers while the last pop-up
        // time is a Long. KEY_FACEBOOK_LIKE_POP_UP_TIME must therefore be read with getInt despite
        // its name.
        this.valueCache.put(KEY_FACEBOOK_LIKE_TIGGER_COUNTER,
                preferences.getInt(KEY_FACEBOOK_LIKE_TIGGER_COUNTER, 0));
        this.valueCache.put(KEY_FACEBOOK_LIKE_POP_UP_TIME,
                preferences.getInt(KEY_FACEBOOK_LIKE_POP_UP_TIME, 0));
        this.valueCache.put(KEY_FACEBOOK_LIKE_LAST_POP_UP_TIME,
                preferences.getLong(KEY_FACEBOOK_LIKE_LAST_POP_UP_TIME, 0));
        // The home entry count and the guide pop counts are Integers; their last pop times are
        // Longs.
        this.valueCache.put(KEY_ENTER_HOME_ACTIVITY_TOTAL_TIMES,
                preferences.getInt(KEY_ENTER_HOME_ACTIVITY_TOTAL_TIMES, 0));
        this.valueCache.put(KEY_POWER_SAVING_GUIDE_POP_TIMES,
                preferences.getInt(KEY_POWER_SAVING_GUIDE_POP_TIMES, 0));
        this.valueCache.put(KEY_POWER_SAVING_GUIDE_LAST_POP_TIME,
                preferences.getLong(KEY_POWER_SAVING_GUIDE_LAST_POP_TIME, 0));
        this.valueCache.put(KEY_SETTING_CHARGE_HAS_OPERATE,
                preferences.getBoolean(KEY_SETTING_CHARGE_HAS_OPERATE, false));
        this.valueCache.put(KEY_GO_INPUT_PROMOTE_POP_TIMES,
                preferences.getInt(KEY_GO_INPUT_PROMOTE_POP_TIMES, 0));
        this.valueCache.put(KEY_GO_INPUT_PROMOTE_LAST_POP_TIME,
                preferences.getLong(KEY_GO_INPUT_PROMOTE_LAST_POP_TIME, 0));
        // The first-home-guide, power-charge and both notification-function flags default to true,
        // unlike most flags in this block.
        this.valueCache.put(KEY_FIRST_ENTER_HOME_GUIDE,
                preferences.getBoolean(KEY_FIRST_ENTER_HOME_GUIDE, true));
        this.valueCache.put(KEY_FINISH_PAGE_CARD_USAGE_STATS_PERMISSION_LAST_SHOW_TIME,
                preferences.getLong(KEY_FINISH_PAGE_CARD_USAGE_STATS_PERMISSION_LAST_SHOW_TIME, 0));
        this.valueCache.put(KEY_POWER_CHARGE_FUNCTION_ENABLE,
                preferences.getBoolean(KEY_POWER_CHARGE_FUNCTION_ENABLE, true));
        this.valueCache.put(KEY_APP_LOCK_UNLOCK_SUCCESS_TIMES,
                preferences.getInt(KEY_APP_LOCK_UNLOCK_SUCCESS_TIMES, 0));
        // The intruder entries are two Boolean flags, a Long last pop time and an Integer pop
        // count.
        this.valueCache.put(KEY_INTRUDER_SETTING_CHANGED,
                preferences.getBoolean(KEY_INTRUDER_SETTING_CHANGED, false));
        this.valueCache.put(KEY_IS_ENTER_INTRUDER_SHOW_PAGE,
                preferences.getBoolean(KEY_IS_ENTER_INTRUDER_SHOW_PAGE, false));
        this.valueCache.put(KEY_LAST_INTRUDER_DIALOG_POP_TIME,
                preferences.getLong(KEY_LAST_INTRUDER_DIALOG_POP_TIME, 0));
        this.valueCache.put(KEY_INTRUDER_DIALOG_POP_TIMES,
                preferences.getInt(KEY_INTRUDER_DIALOG_POP_TIMES, 0));
        // Both shortcut-created flags default to false.
        this.valueCache.put(KEY_HAS_AUTO_CREATE_POWER_BOOST_SHORTCUT,
                preferences.getBoolean(KEY_HAS_AUTO_CREATE_POWER_BOOST_SHORTCUT, false));
        // KEY_AB_TEST_APPLE_PLAN is a separate key from KEY_AD_TEST_APPLE_PLAN_USER; both are
        // cached as Booleans.
        this.valueCache.put(KEY_AB_TEST_APPLE_PLAN,
                preferences.getBoolean(KEY_AB_TEST_APPLE_PLAN, false));
        this.valueCache.put(KEY_APPSFLYER_ONINSTALLCONVERSIONDATALOADED,
                preferences.getBoolean(KEY_APPSFLYER_ONINSTALLCONVERSIONDATALOADED, false));
        this.valueCache.put(KEY_NOTIFICATION_FUNCTION_NEW_FLAG,
                preferences.getBoolean(KEY_NOTIFICATION_FUNCTION_NEW_FLAG, true));
        this.valueCache.put(KEY_NOTIFICATION_FUNCTION_VISIBILITY,
                preferences.getBoolean(KEY_NOTIFICATION_FUNCTION_VISIBILITY, true));
        this.valueCache.put(KEY_HAS_AUTO_CREATE_APP_STORE_SHORTCUT,
                preferences.getBoolean(KEY_HAS_AUTO_CREATE_APP_STORE_SHORTCUT, false));
        // This is the last preloaded entry. A key not listed in this method is still served by the
        // getters, which read it from the store on first use.
        this.valueCache.put(KEY_STATISTICS_NEW_FB_SIG_TIME,
                preferences.getLong(KEY_STATISTICS_NEW_FB_SIG_TIME, 0));
    }

    /**
     * Each constant's value is the name stored in the preferences file. Changing a value loses
     * access to what existing installs saved, while the Java names can change freely.
     */
    public static final String KEY_BIGFILE_SCAN_UPLOAD = "key_big_folder_scan_upload";
    /**
     * This value is upper case, unlike most keys. Keys are matched exactly, so the case must stay
     * as written.
     */
    public static final String KEY_DEEP_CACHE_SCAN_UPLOAD = "KEY_DEEP_CACHE_SCAN_UPLOAD";

    public static final String KEY_CLEAN_SCAN_TIME = "key_clean_scan_time";

    public static final String KEY_LAST_RATE_DATA_REFRESH = "key_last_rate_data_refresh";
    public static final String KEY_FIRST_BOOST_TIME = "key_first_boost_time";
    public static final String KEY_BOOST_APPS_NUMS = "key_boost_apps_nums";

    public static final String KEY_BOOST_OR_OPEN_ONE_DAY = "key_boost_or_open_one_day";
    public static final String KEY_BOOST_OR_OPEN_TWO_DAY = "key_boost_or_open_two_day";
    public static final String KEY_BOOST_OR_OPEN_THREE_DAY = "key_boost_or_open_three_day";


    public static final String KEY_NO_TOAST_AD_TODAY = "key_no_toast_ad_today";


    public static final String KEY_RATE_DIALOG_SHOW_TIMES = "key_rate_dialog_show_times";
    public static final String KEY_RATE_DIALOG_ONE_OR_TWO_BACK = "key_rate_dialog_one_or_two_back";
    public static final String KEY_RATE_DIALOG_THREE_BACK = "key_rate_dialog_three_back";
    public static final String KEY_HAS_UPLOAD_COLLECT_SDCARD_DATA = "key_has_upload_collect_sdcard_data";
    /**
     * Some values omit the key_ prefix; lookups use the value, not the constant's name.
     */
    public static final String REFUSE_AU_ROOT_COUNT = "refuse_au_root_count";
    public static final String KEY_DATE_UPLOAD_MAIN_PV_STATISTICS = "date_upload_main_pv_statistics";
    public static final String KEY_DAILY_AUTO_START_POP_TIME = "key_daily_auto_start_pop_time";
    public static final String KEY_DAILY_AUTO_START_POP_TIME_INTERVAL = "key_daily_auto_start_pop_time_interval";
    public static final String KEY_MAIN_SCREEN_JUNK_FILE_POP_TIME = "main_screen_junk_file_pop_time";
    public static final String KEY_MAIN_SCREEN_JUNK_CLICK_TIME = "main_screen_junk_file_click_time";
    public static final String KEY_MAIN_SCREEN_JUNK_DEAL_TIME = "main_screen_junk_file_deal_time";


    /**
     * The same string is also written as a literal in isVersionUpgraded.
     */
    public static final String KEY_STATISTICS_ZSPEED_OLD_VERSION_CODE = "key_statistics_zspeed_old_version_code";

    public static final String KEY_DISABLE_APP_NUMS = "key_disable_app_nums";

    public static final String KEY_RATE_NOTIFICATION_CLICK = "key_rate_notification_click";
    public static final String KEY_RATE_DIALOG_TYPE = "key_rate_dialog_type";
    public static final String KEY_RATE_DIALOG_TYPE_2_LAST_DAYS = "key_rate_dialog_type_2_last_days";
    public static final String KEY_RATE_NOTIFICATION_DELAY = "key_rate_notification_delay";
    public static final String KEY_RATE_NOTIFICATION_TIMES = "key_rate_notification_times";

    public static final String KEY_GAME_BOX_AUTO_CREATED = "key_game_box_auto_created";
    public static final String KEY_GAME_BOX_FOLDER_SHORTCUT_AUTO_CREATED = "key_game_box_folder_shortcut_auto_created";
    public static final String KEY_GAME_BOX_FOLDER_SHORTCUT_CREATED = "key_game_box_folder_shortcut_created";
    public static final String KEY_GAME_LIB_UPDATE_TIME = "key_game_lib_update_time";
    public static final String KEY_GAME_LIB_UPDATE_FAILED_COUNT = "key_game_lib_update_failed_count";

    /**
     * Written by setAbTestUser; loadPreferences caches the same string through a literal.
     */
    public static final String KEY_AB_TEST_USER = "key_ab_test_user";

    public static final String KEY_AD_TEST_APPLE_PLAN_USER = "key_ad_test_apple_plan_user";
    public static final String KEY_AD_TEST_APPLE_PLAN_INSTALLED_TIME = "key_ad_test_apple_plan_installed_time";
    public static final String KEY_AD_TEST_BANANA_PLAN_USER = "key_ad_test_banana_plan_user";
    public static final String KEY_AD_TEST_BANANA_PLAN_INSTALLED_TIME = "key_ad_test_banana_plan_installed_time";
    public static final String KEY_AD_TEST_USER_BEFORE_VERSION_CODE_21 = "key_ad_test_user_before_version_code_21";
    public static final String KEY_AD_TEST_CHERRY_PLAN_USER = "key_ad_test_cherry_plan_user";
    public static final String KEY_AD_TEST_CHERRY_PLAN_INSTALLED_TIME = "key_ad_test_cherry_plan_installed_time";
    public static final String KEY_AD_TEST_DURIAN_PLAN_USER = "key_ad_test_durian_plan_user";
    public static final String KEY_AD_TEST_DURIAN_PLAN_INSTALLED_TIME = "key_ad_test_durian_plan_installed_time";
    public static final String KEY_AD_TEST_E_PLAN_USER = "key_ad_test_e_plan_user";
    public static final String KEY_AD_TEST_E_PLAN_INSTALLED_TIME = "key_ad_test_e_plan_installed_time";
    public static final String KEY_AD_TEST_F_PLAN_USER = "key_ad_test_f_plan_user";
    public static final String KEY_AD_TEST_F_PLAN_INSTALLED_TIME = "key_ad_test_f_plan_installed_time";
    public static final String KEY_AD_TEST_G_PLAN_USER = "key_ad_test_g_plan_user";
    public static final String KEY_AD_TEST_G_PLAN_INSTALLED_TIME = "key_ad_test_g_plan_installed_time";
    public static final String KEY_AD_TEST_H_PLAN_USER = "key_ad_test_h_plan_user";
    public static final String KEY_AD_TEST_H_PLAN_INSTALLED_TIME = "key_ad_test_h_plan_installed_time";


    public static final String KEY_BOOST_RAM_AS_JUNK_ENABLE = "key_boost_ram_as_junk_enable";

    public static final String KEY_BOOST_TIME = "key_boost_time";

    public static final String KEY_BOOST_PROTECT_LAST_AVAL_MEMORY = "key_boost_protect_last_aval_memory";
    public static final String KEY_BOOST_PROTECT_LAST_BOOST_MEMORY = "key_boost_protect_last_boost_memory";
    public static final String KEY_BOOST_PROTECT_LAST_BOOST_TIME = "key_boost_protect_last_boost_time";


    public static final String KEY_SHUFFLE_MAINACTIVITY_ONRESUME_TIMES = "key_shuffle_mainactivity_onresume_times";
    public static final String KEY_SHUFFLE_ENTRANCE_HAS_CLICK = "key_shuffle_entrance_has_click";
    public static final String KEY_SHUFFLE_ENTRANCE_MENU_HAS_CLICK = "key_shuffle_entrance_menu_has_click";

    public static final String KEY_WHITELIST_ACTIVITY_USED = "key_whitelist_activity_used";
    public static final String KEY_WHITELIST_DIALOG_USED = "key_whitelist_dialog_used";


    public static final String KEY_REMOTE_SETTING_STR = "key_remote_setting_str";
    public static final String KEY_REMOTE_REQUEST_CODE = "key_remote_request_code";

    public static final String KEY_HAS_STATISTICS_NEW_APP_SIG = "key_has_statistics_new_app_sig";

    public static final String KEY_HAS_ENTER_GAME_BOOST_GUIDE = "key_has_enter_game_boost_guide";

    public static final String KEY_TIME_GAME_ANIM_DISCOVERY_SHOW = "key_time_game_anim_discovery_show";

    public static final String KEY_GAME_BOOST_GUIDE_DIALOG_LAST_SHOW_TIME = "key_game_boost_guide_dialog_last_show_time";
    public static final String KEY_GAME_BOOST_GUIDE_DIALOG_SHOW_COUNT = "key_game_boost_guide_dialog_show_count";

    public static final String KEY_HAS_STATIS_GAME_INIT_APP_COUNT = "key_has_statis_game_init_app_count";


    public static final String KEY_HAS_ENTER_GAME_BOOST_AD_PAGE = "key_has_enter_game_boost_ad_page";

    public static final String KEY_AB_TEST_REMOTE_REBUILD_FLAG = "key_ab_test_remote_rebuild_flag";

    public static final String KEY_ONCE_ENABLE_ACCESSIBILITY_SERVICE = "key_once_enable_accessibility_service";

    public static final String KEY_HOME_GUIDE_DISABLE_HAS_CLICKED = "key_home_guide_disable_has_clicked";

    public static final String KEY_LAST_BOOST_MODE = "key_last_boost_mode";

    public static final String KEY_GA_HAD_TRACK_INSTALLED = "key_ga_had_track_installed";
    public static final String KEY_NOTIFICATION_TOGGLE_ENABLE_V2 = "key_notification_toggle_enable_v2";
    public static final String KEY_NOTIFICATION_TOGGLE_HAD_NOTICE_V2 = "key_notification_toggle_had_notice_v2";
    public static final String KEY_GAME_AD_NOTIFY_INSTALLED_TIME = "key_game_ad_notify_installed_time";
    public static final String KEY_GAME_AD_LAST_NOTIFY_TIME = "key_game_ad_last_notify_time";
    public static final String KEY_APP_AD_NOTIFY_INSTALLED_TIME = "key_app_ad_notify_installed_time";
    public static final String KEY_APP_AD_LAST_NOTIFY_TIME = "key_app_ad_last_notify_time";

    /**
     * The stored value is spelled differently from the constant name, as are a few others below.
     * Lookups use the value, so each must stay exactly as written to match saved data.
     */
    public static final String KEY_DUPLICATE_PHOTO_ENTRANCE_NEW_FLAG_SHOW = "key_puplicate_photo_entrance_new_flag_show";
    public static final String KEY_IS_FIRST_TIME_SHOW_USAGE_STATS_PERMISSION_GUIDE_DIALOG = "key_is_first_time_show_usage_stats_permission_guide_dialog";

    public static final String KEY_APP_LOCKER_FUNCTION_ENTRANCE_NEW = "key_app_locker_function_entrance_new";
    public static final String KEY_APP_LOCKER_RECOMMEND_DIALOG_POP = "key_app_locker_recommend_dialog_pop";
    public static final String KEY_APP_LOCKER_RECOMMEND_DIALOG_POP_TIME = "key_app_locker_recommend_dialog_pop_time";
    public static final String KEY_APP_LOCK_SCREEC = "app_lock_screct_paswwd";
    public static final String KEY_APP_LOCK_SCREEC_EMAIL = "app_lock_screct_email";

    public static final String KEY_FACEBOOK_LIKE_TIGGER_COUNTER = "key_facebook_like_tigger_counter";
    public static final String KEY_FACEBOOK_LIKE_POP_UP_TIME = "key_facebook_like_pop_up_time";
    public static final String KEY_FACEBOOK_LIKE_LAST_POP_UP_TIME = "key_facebook_like_last_pop_up_time";

    public static final String KEY_ENTER_HOME_ACTIVITY_TOTAL_TIMES = "key_enter_home_activity_total_times";
    public static final String KEY_POWER_SAVING_GUIDE_POP_TIMES = "key_power_saving_guide_pop_times";
    public static final String KEY_POWER_SAVING_GUIDE_LAST_POP_TIME = "key_power_saving_guide_last_pop_time";
    public static final String KEY_SETTING_CHARGE_HAS_OPERATE = "setting_charge_has_operate";

    public static final String KEY_GO_INPUT_PROMOTE_POP_TIMES = "key_go_input_promote_pop_times";
    public static final String KEY_GO_INPUT_PROMOTE_LAST_POP_TIME = "key_go_input_promote_last_pop_time";

    public static final String KEY_FIRST_ENTER_HOME_GUIDE = "key_first_enter_home_guide";
    public static final String KEY_FINISH_PAGE_CARD_USAGE_STATS_PERMISSION_LAST_SHOW_TIME = "key_finish_page_card_usage_sats_permission_last_show_time";

    public static final String KEY_POWER_CHARGE_FUNCTION_ENABLE = "key_power_charge_function_enable";

    public static final String KEY_APP_LOCK_UNLOCK_SUCCESS_TIMES = "key_app_lock_unlock_success_times";
    public static final String KEY_INTRUDER_SETTING_CHANGED = "key_intruder_setting_changed";
    public static final String KEY_IS_ENTER_INTRUDER_SHOW_PAGE = "key_is_enter_intruder_show_page";
    public static final String KEY_LAST_INTRUDER_DIALOG_POP_TIME = "key_last_intruder_dialog_pop_time";
    public static final String KEY_INTRUDER_DIALOG_POP_TIMES = "key_intruder_dialog_pop_times";
    public static final String KEY_HAS_AUTO_CREATE_POWER_BOOST_SHORTCUT = "key_has_auto_create_power_boost_shortcut";

    public static final String KEY_AB_TEST_APPLE_PLAN = "key_ab_test_apple_plan";

    public static final String KEY_APPSFLYER_ONINSTALLCONVERSIONDATALOADED = "key_appsflyer_oninstallconversiondataloaded";

    public static final String KEY_NOTIFICATION_FUNCTION_NEW_FLAG = "key_notification_function_new_flag";
    public static final String KEY_NOTIFICATION_FUNCTION_VISIBILITY = "key_notification_function_visibility";

    public static final String KEY_HAS_AUTO_CREATE_APP_STORE_SHORTCUT = "key_has_auto_create_app_store_shortcut";

    public static final String KEY_STATISTICS_NEW_FB_SIG_TIME = "key_statistics_new_fb_sig_time";

    /**
     * Updates the in-memory user and persists it when no user is set or the user changed. With
     * current empty and new A, it stores A. With current A and new A, it writes nothing. With
     * current A and new null, it stores an empty string. With current empty and new empty, it
     * rewrites the empty string.
     */
    public void setAbTestUser(String abTestUser) {
        // This check skips only the case where both the field and the argument are null.
        if (this.abTestUser != null || abTestUser != null) {
            if (TextUtils.isEmpty(this.abTestUser) || !this.abTestUser.equals(abTestUser)) {
                this.abTestUser = abTestUser;
                // Null is turned into an empty string, so after this call the field and the stored
                // entry hold a String and never null.
                if (this.abTestUser == null) {
                    this.abTestUser = "";
                }
                // putString writes the store and then valueCache, so getString on KEY_AB_TEST_USER
                // returns the new user at once.
                this.putString(KEY_AB_TEST_USER, this.abTestUser);
            }
        }
    }

    /**
     * Returns the field, not valueCache. Both match after loadPreferences or setAbTestUser, but a
     * direct putString on KEY_AB_TEST_USER updates only the cache.
     */
    public String getAbTestUser() {
        return this.abTestUser;
    }

    /**
     * Checks the cache first. On a miss it reads the store, caches the answer and returns it, so
     * the store is read once per key while the entry stays cached. A cached entry wins over
     * defaultValue even if it was cached with a different default.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean ret = defaultValue;
        if (this.valueCache.containsKey(key)) {
            // Unboxes the cached Object; an entry cached as another type makes this cast throw
            // ClassCastException.
            ret = (boolean) this.valueCache.get(key);
        } else if (this.preferences != null) {
            ret = this.preferences.getBoolean(key, defaultValue);
            this.valueCache.put(key, ret);
        }
        return ret;
    }

    /**
     * Follows the same cache-then-store path as getBoolean for Integer entries. For example,
     * KEY_BOOST_APPS_NUMS after loadPreferences comes straight from the cache.
     */
    public int getInt(String key, int defaultValue) {
        int ret = defaultValue;
        if (this.valueCache.containsKey(key)) {
            // A Long cached under the same key would make this cast fail, so getInt and getLong
            // cannot share a key.
            ret = (int) this.valueCache.get(key);
        } else if (this.preferences != null) {
            ret = this.preferences.getInt(key, defaultValue);
            this.valueCache.put(key, ret);
        }
        return ret;
    }

    /**
     * Follows the same path for Long entries. Passing an int literal as defaultValue still caches
     * a Long, because ret is a long.
     */
    public long getLong(String key, long defaultValue) {
        long ret = defaultValue;
        if (this.valueCache.containsKey(key)) {
            // Only a Long unboxes here; an Integer cached for the key by getInt or putInt would
            // fail the cast.
            ret = (long) this.valueCache.get(key);
        } else if (this.preferences != null) {
            ret = this.preferences.getLong(key, defaultValue);
            this.valueCache.put(key, ret);
        }
        return ret;
    }

    /**
     * Follows the same path for String entries. Unlike the primitive getters, it returns null when
     * a null entry is cached, for example after putString with a null value.
     */
    public String getString(String key, String defaultValue) {
        String ret = defaultValue;
        if (this.valueCache.containsKey(key)) {
            ret = (String) this.valueCache.get(key);
        } else if (this.preferences != null) {
            ret = this.preferences.getString(key, defaultValue);
            // Whatever the store returns is cached, including the passed default, so later calls
            // ignore their own default.
            this.valueCache.put(key, ret);
        }
        return ret;
    }

    /**
     * Writes to the store first and then to valueCache; the cache entry is set only after the
     * store calls return. It requires a non-null store.
     */
    public void putBoolean(String key, boolean value) {
        this.preferences.edit();
        this.preferences.putBoolean(key, value);
        this.preferences.commit();
        // Cached as a Boolean, which matches what getBoolean casts to for this key.
        this.valueCache.put(key, value);
    }

    /**
     * Uses the same store-then-cache order as putBoolean and caches an Integer, so the key must be
     * read back with getInt.
     */
    public void putInt(String key, int value) {
        this.preferences.edit();
        this.preferences.putInt(key, value);
        this.preferences.commit();
        this.valueCache.put(key, value);
    }

    /**
     * Caches a Long, so reading the key afterwards with getInt would fail the cast.
     */
    public void putLong(String key, long value) {
        this.preferences.edit();
        this.preferences.putLong(key, value);
        this.preferences.commit();
        this.valueCache.put(key, value);
    }

    /**
     * Caches the String as given. A null value becomes a present null entry, which getString then
     * returns instead of its default.
     */
    public void putString(String key, String value) {
        this.preferences.edit();
        this.preferences.putString(key, value);
        this.preferences.commit();
        this.valueCache.put(key, value);
    }
}
