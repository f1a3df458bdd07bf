/*
 * Process-wide record of whether the boost accessibility service is on, created by init and read
 * through getInstance, which returns null until init has run. updateEnabled posts a
 * ServiceStatusEvent only when the effective value changes. When the value switches to enabled, it
 * also reports a statistics event picked by the static mode field. The public static fields
 * leadCount, mode and enableTimeMillis feed that report.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.content.Context;
import android.os.Build;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.event.ServiceStatusEvent;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.device.Machine;

public class AccessibilityStatus {
    /**
     * Volatile so that a value written on one thread is seen by readers on other threads.
     */
    private volatile boolean enabled = false;
    private boolean checked = false;
    private Context context;
    private static AccessibilityStatus instance;

    private AccessibilityStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new AccessibilityStatus(context);
    }

    public static AccessibilityStatus getInstance() {
        return instance;
    }

    public void updateEnabled(boolean enabled) {
        // A request to enable on an unsupported device is stored as false.
        enabled = enabled && isSupported();
        if (enabled != this.enabled) {
            this.enabled = enabled;
            BCleanerApplication.postEvent(new ServiceStatusEvent());

            // update statistics
            StatisticsBean bean = StatisticsBean.create();
            // location is "2" when the Settings app reports, through reflection, that it accepts
            // the accessibility toggle fragment, and "1" otherwise.
            bean.location = NodeFinder.isAccessibilitySettingsFragmentValid(BCleanerApplication.getAppContext()) ? "2" : "1";
            long current = System.currentTimeMillis();
            // remark holds the whole seconds since enableTimeMillis, for example 45,500 ms elapsed
            // gives "45", or "-1" while enableTimeMillis is still 0.
            if (enableTimeMillis == 0) {
                bean.remark = "-1";
            } else {
                bean.remark = String.valueOf((current - enableTimeMillis) / 1000);
            }
            // Only a switch to enabled is reported: mode 1 adds leadCount as entrance, mode 2
            // sends no entrance, and any other mode sends nothing.
            if (enabled) {
                if (mode == 1) {
                    bean.operationId = "lead_aux_open";
                    bean.entrance = String.valueOf(leadCount);
                    StatisticsReporter.report(bean);
                } else if (mode == 2) {
                    bean.operationId = "pre_aux_cli";
                    StatisticsReporter.report(bean);
                }
            }
        }
        // Runs on every call, even when nothing changed, so the once-enabled setting is written
        // whenever the effective value is true; it is never cleared here.
        saveOnceEnabled(enabled);
    }

    public static int leadCount = 0;
    public static int mode = 1;

    public static long enableTimeMillis = 0;

    private void saveOnceEnabled(boolean enabled) {
        if (enabled) {
            AppComponents.getInstance().getSettingsCache().putBoolean("key_once_enable_accessibility_service", true);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Needs Jelly Bean or later, and excludes the JXD-T9003 model and devices for which
     * Machine.isMi4 is true.
     */
    public static boolean isSupported() {
        return Machine.HAS_SDK_JELLY_BEAN && !"JXD-T9003".equals(Build.MODEL)
                && !Machine.isMi4();
    }
}
