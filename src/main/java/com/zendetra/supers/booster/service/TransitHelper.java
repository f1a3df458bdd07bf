/*
 * Builds bundles that name a destination screen and wraps them in GuardService command 3 intents.
 * GuardService passes the bundle back to launchDestination, which starts HomeActivity underneath
 * and then starts the named destination. Destination names come either from numeric entry codes
 * through DestinationNames or from literal strings. For "FutureDecideActivity", the class is
 * loaded by name from the URL field. Some destinations only show an animation, open a store page
 * or record a notification click instead of starting an activity.
 */
package com.zendetra.supers.booster.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.AppLockLauncher;
import com.zendetra.supers.booster.function.applock.ExternalAppLocker;
import com.zendetra.supers.booster.function.applock.activity.AppLockActivity;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.boost.activity.AccessibilityBoostAidActivity;
import com.zendetra.supers.booster.function.boost.activity.BoostMainActivity;
import com.zendetra.supers.booster.function.boost.activity.NormalBoostDoneActivity;
import com.zendetra.supers.booster.function.boost.activity.RootBoostingActivity;
import com.zendetra.supers.booster.function.clean.activity.CleanMainActivity;
import com.zendetra.supers.booster.function.cpu.anim.CpuAnimLauncher;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryActivity;
import com.zendetra.supers.booster.function.shuffle.ShuffleLoadingActivity;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.limit.NotificationEntrances;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxSettingsActivity;
import com.zendetra.supers.booster.notification.toggle.ui.NotificationToggleSettingsActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

public class TransitHelper {

    /**
     * Returns null on ClassNotFoundException after logging it, so the caller must check for null.
     */
    private static Class<?> loadClass(final String className) {
        Class<?> aClass = null;
        try {
            aClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Loger.d("TransitHelper", "ClassNotFoundException: " + className + " e:" + e.getMessage());
        }
        return aClass;
    }


    public static class DestinationNames {
        /**
         * Maps entry codes 1–9 to destination names. Any other code gives "", which matches no
         * destination, so launchDestination opens only HomeActivity.
         */
        public static String entryName(int entry) {
            String name = "";
            if (entry == 1) {
                name = "BoostMainActivity";
            } else if (entry == 2) {
                name = "CleanMainActivity";
            } else if (entry == 3) {
                name = "CpuActivity";
            } else if (entry == 4) {
                name = "ShuffleLoadingActivity";
            } else if (entry == 5) {
                name = "AppLockActivity";
            } else if (entry == 6) {
                name = "FileCategoryActivity";
            } else if (entry == 7) {
                name = "FutureDecideActivity";
            } else if (entry == 8) {
                name = "WebUrl";
            } else if (entry == 9) {
                name = "FloatWindowContainer";
            }
            return name;
        }
    }


    /**
     * The entry code is turned into a destination name first. An unknown code gives "", which
     * matches no branch in launchDestination.
     */
    public static Intent createEntryIntent(Context context, int entry, int from, String urlValue, Bundle bundle) {
        return createServiceIntent(context, DestinationNames.entryName(entry), from, urlValue, bundle);
    }

    public static Intent createEntryIntentNoExtra(Context context, int entry, int from, String urlValue) {
        return createEntryIntent(context, entry, from, urlValue, null);
    }

    /**
     * Always command 3, which GuardService routes to launchDestination.
     */
    public static Intent createServiceIntent(Context context, String destination, int from,
                                             String urlValue, Bundle bundle) {
        return GuardService.createCommandIntent(context,
                3,
                buildBundle(context, destination, from, urlValue, bundle));
    }

    /**
     * Uses -1 as the entry, which is also launchDestination's default, and "" as the URL.
     */
    public static Intent createSimpleEntryIntent(Context context, int entry) {
        return createEntryIntentNoExtra(context, entry, -1, "");
    }

    public static Bundle createBundle(Context context, String destination, int from) {
        return  createBundleWithUrl(context, destination, from, "");
    }

    public static Bundle createBundleWithUrl(Context context, String destination, int from, String urlValue) {
        return buildBundle(context, destination, from, urlValue, null);
    }

    /**
     * Keys read back by launchDestination. A null extra is stored as null and read back as null.
     */
    public static Bundle buildBundle(Context context, String destination, int from, String urlValue, Bundle extra) {
        Bundle bundle = new Bundle();
        bundle.putString("dest_intent_key", destination);
        bundle.putInt("dest_intent_entry_key", from);
        bundle.putString("dest_intent_url", urlValue);
        bundle.putBundle("dest_intent_extra", extra);
        return bundle;
    }


    /**
     * The bundle must come from buildBundle or one of its wrappers. Statistics are handled first,
     * then HomeActivity is started, then the destination branch runs. Branches that return early
     * skip the shared start at the end.
     */
    public static void launchDestination(Context context, Bundle bundle) {
        Intent intent = null;
        String activityName = bundle.getString("dest_intent_key");
        // A bundle without the entry key gives -1.
        int from = bundle.getInt("dest_intent_entry_key", -1);
        String openUrl = bundle.getString("dest_intent_url");
        Bundle extra = bundle.getBundle("dest_intent_extra");

        // Entry -2 reports a click statistic, with the extra's "id" as the tab when an extra is
        // present.
        if (from == -2) {
            StatisticsBean bean = new StatisticsBean();
            bean.operationId = "wec_not_cli";
            if (extra != null) {
                bean.tab = extra.getString("id");
            }
            StatisticsReporter.report(bean);
        }
        // Every destination except the float window starts HomeActivity first, with CLEAR_TOP and
        // the privacy check skipped. The destination is started after it, so it lands above it.
        if (!"FloatWindowContainer".equals(activityName)) {
            Intent aIntent = HomeActivity.createIntent(context, from, true);
            aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            aIntent.putExtra("extra_need_check_agree_privacy", false);
            context.startActivity(aIntent);
        }
        if ("BoostMainActivity".equals(activityName)) {
            intent = BoostMainActivity.createIntent(context, from);
        } else if ("CleanMainActivity".equals(activityName)) {
            intent = CleanMainActivity.createIntent(context, from);
        } else if ("CpuActivity".equals(activityName)) {
            // The CPU destination is only a scan animation. It reports the click and returns
            // without starting an intent.
            CpuAnimLauncher.getInstance().startScanAnim(context, 3);
            StatisticsReporter.report("cpu_not_cli", from);
            return;
        } else if ("RootBoostingActivity".equals(activityName)) {
            intent = new Intent(context, RootBoostingActivity.class);
            // NEW_TASK lets the start work from the service's non-Activity context. CLEAR_TOP
            // reuses an existing instance in the task by closing the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if ("NormalBoostDoneActivity".equals(activityName)) {
            intent = new Intent(context, NormalBoostDoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if ("AccessibilityBoostAidActivity".equals(activityName)) {
            intent = new Intent(context, AccessibilityBoostAidActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if ("NotificationToggleSettingsActivity".equals(activityName)) {
            intent = new Intent(context, NotificationToggleSettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Marks the toggle notice as seen once the banner is clicked.
            AppComponents.getInstance().getSettingsCache().putBoolean("key_notification_toggle_had_notice_v2", true);

            StatisticsBean bean = new StatisticsBean();
            bean.operationId = "tog_ban_cli";
            StatisticsReporter.report(bean);

        } else if ("ShuffleLoadingActivity".equals(activityName)) {

            intent = ShuffleLoadingActivity.createIntent(context);
        } else if ("AppLockActivity".equals(activityName)) {

            if (!ExternalAppLocker.isLockAppInstalled(context) && !AppLockManager.getInstance().hasAnyCredential()) {
                AppLockActivity.createIntent(context, false, false);
            }
            // AppLockLauncher shows the lock screen itself, and the method returns before the
            // shared start. Entry 1 also records the click for the app-lock guide notification.
            AppLockLauncher.showAppLock(context, from);
            if (from == 1) {
                NotificationHub.getInstance().getLimiter().onClickOrDelete(2, NotificationEntrances.GUIDE_APP_LOCK);
            }
            return;

        } else if ("FileCategoryActivity".equals(activityName)) {
            if (Machine.HAS_SDK_ICS) {
                StorageUtil.SDCardInfo info = StorageUtil.getSDCardInfo(context);
                float value = 0;
                // Guards against a zero total. The value is the used fraction: total 64 and free
                // 16 give 0.75. Below ICS the intent stays null, so only HomeActivity opens.
                if (info.mTotal != 0) {
                    value = 1F - (float) info.mFree / (float) info.mTotal;
                }
                // Passes 1 and the used-space fraction worked out above.
                intent = FileCategoryActivity.createIntent(context, 1, value);
            }
        } else if ("WebUrl".equals(activityName)) {
            // The URL is passed as both arguments. intent stays null, so only HomeActivity is
            // started as an activity here.
            AppUtils.openGooglePlay(context, openUrl, openUrl);
        } else if ("FutureDecideActivity".equals(activityName)) {
            // openUrl has the form "className#entry". The class name is trimmed. Any part after
            // '#' sets the second-tab flag. An unknown class is logged and nothing beyond
            // HomeActivity opens.
            String[] classAndEntry = splitClassAndEntry(openUrl);
            Class<?> destinationCls = loadClass(classAndEntry[0].trim());
            if (destinationCls != null) {
                intent = new Intent(context, destinationCls);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                Loger.d("TransitHelper", "获取反射类失败");
            }
            if (classAndEntry.length > 1 && intent != null) {
                intent.putExtra("extra_key_is_need_show_second_tab", true);
            }
        } else if ("FloatWindowContainer".equals(activityName)) {
            // nothing to launch for the float window container

        } else if ("NotificationBoxSettingsActivity".equals(activityName)) {
            intent = NotificationBoxSettingsActivity.createIntent(context, from);
            // Entry 3 also records the click for the notification-box guide.
            if (3 == from) {
                NotificationHub.getInstance().getLimiter().onClickOrDelete(2, NotificationEntrances.GUIDE_NOTIFICATION_BOX);
            }
        }
        // Branches that leave intent null (WebUrl, FloatWindowContainer, an unknown name, a failed
        // class load, FileCategoryActivity below ICS) start nothing more here.
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    /**
     * Examples: "a.B#2" gives ["a.B", "2"]; "a.B#" gives ["a.B"], because split drops trailing
     * empty strings, so no second-tab flag is set; "" gives [""].
     */
    private static String[] splitClassAndEntry(String url) {
        String[] param = url.split("#");
        if (param.length > 0) {
            Loger.d("TransitHelper", "className: " + param[0]);
        }
        if (param.length > 1) {
            Loger.d("TransitHelper", "entry: " + param[1]);
        }
        return param;
    }

    /**
     * The first addEntry creates the bundle, and each later call adds to and returns that same
     * bundle. A builder with no calls holds no bundle.
     */
    public static class ExtraBundleBuilder {
        private Bundle  bundle = null;
        public Bundle addEntry(String key, String value) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(key, value);
            return bundle;
        }
    }


}
