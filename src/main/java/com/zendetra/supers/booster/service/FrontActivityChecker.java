/*
 * On each timer tick, finds the foreground component through the API path that fits the SDK level,
 * stores it, and posts shared holder objects on the application event bus. PackageHolder is posted
 * only when the foreground package differs from the last tick's. ComponentHolder is posted on
 * every tick, with its enabled flag telling whether the package changed. Both holders are single
 * shared instances that are updated in place, so subscribers always read the latest values.
 */
package com.zendetra.supers.booster.service;

import android.content.ComponentName;
import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.TimerLoop;
import com.zendetra.supers.booster.event.ComponentHolder;
import com.zendetra.supers.booster.event.PackageHolder;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;

public class FrontActivityChecker implements TimerLoop.TickListener {

    private static final String TAG = FrontActivityChecker.class.getSimpleName();

    /**
     * Sentinel used when no component can be read. Its package equals oldPkg's default, so a
     * lookup that fails from the start never counts as a change.
     */
    private static final ComponentName INVALID_COMPONENT = new ComponentName("invalid_package_name",
            "invalid_activity_name");


    private volatile ComponentName frontComponent;

    private Context context;

    public FrontActivityChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    private void updateFrontActivity() {
        ComponentName fronTopComponent = null;
        // HAS_SDK_5_1_1 is tested first, so the Lollipop branch runs only when it is false. In
        // both branches, a missing usage-stats permission leaves the result null.
        if (Machine.HAS_SDK_5_1_1) {
            if (AppUtils.isPermissionPackageUsageStatsGrantedLollipopMr1(context)) {
                fronTopComponent = AppUtils.getFrontActivityLollipopMr1(context);
            }
        } else if (Machine.HAS_SDK_LOLLIPOP) {
            if (AppUtils.isPermissionPackageUsageStatsGrantedOnLollipop(context)) {
                fronTopComponent = AppUtils.getFrontActivityOnLollipop(context);
            }
        } else {
            fronTopComponent = AppUtils.getTopActivity(context);
        }

        // Worked case: on the first tick frontComponent is null and oldPkg is the sentinel. A real
        // package then counts as a change, while a null result (turned into INVALID_COMPONENT)
        // does not.
        String oldPkg = "invalid_package_name";
        String newPkg = null;

        if (frontComponent != null) {
            oldPkg = frontComponent.getPackageName();
        }

        frontComponent = fronTopComponent == null ? INVALID_COMPONENT : fronTopComponent;

        newPkg = frontComponent.getPackageName();

        boolean hasChanged = false;
        // Only packages are compared, so moving between activities of the same app posts no
        // PackageHolder. ComponentHolder below still carries the new component, with enabled set
        // to false.
        if (!oldPkg.equals(newPkg)) {
            PackageHolder.INSTANCE.setComponentName(frontComponent);
            BCleanerApplication.getEventBus().post(PackageHolder.INSTANCE);
            hasChanged = true;
        }

        ComponentHolder.INSTANCE.setComponent(frontComponent);
        ComponentHolder.INSTANCE.setEnabled(hasChanged);
        BCleanerApplication.getEventBus().post(ComponentHolder.INSTANCE);

    }

    public void release() {
    }

    @Override
    public void onTick(long timeStamp) {
        updateFrontActivity();
    }

}
