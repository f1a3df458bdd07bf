package com.zendetra.supers.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.event.AppReplacedEvent;
import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.event.TitleHolder;
import com.zendetra.supers.booster.service.GuardService;

/**
 * Turns the system broadcasts the modules follow into bus events: a package added (NameHolder,
 * and the install listener's check in GuardService), removed (AppLockToggleEvent), updated
 * (AppReplacedEvent) or enabled/disabled (TitleHolder), and the screen going on or off
 * (SwitchState).
 */
public class ReceiverManager extends BroadcastReceiver {

    private static ReceiverManager instance;

    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new ReceiverManager();
        Context appContext = context.getApplicationContext();

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addDataScheme("package");
        appContext.registerReceiver(instance, packageFilter);

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        appContext.registerReceiver(instance, screenFilter);
    }

    /**
     * Hands a new install to the guard service, whose install listener offers to delete the
     * package's leftover APK file.
     */
    private static void listenInstall(Context context, String packageName) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            context.startService(GuardService.createCommandIntent(context, 5,
                    GuardService.createApkBundle(context, packageName, versionCode)));
        } catch (PackageManager.NameNotFoundException e) {
            // Removed again before the broadcast arrived.
        }
    }

    /**
     * Package events are posted from the short-task thread, in the order they came. EventBus then
     * runs the cache's background handlers in that thread, before the main-thread handlers that
     * read the cache, such as the game box's check of a new install.
     */
    private static void postPackageEvent(final Object event) {
        BCleanerApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                BCleanerApplication.postEvent(event);
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            BCleanerApplication.postEvent(new SwitchState(true));
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            BCleanerApplication.postEvent(new SwitchState(false));
        } else {
            Uri data = intent.getData();
            String packageName = data != null ? data.getSchemeSpecificPart() : null;
            if (packageName == null) {
                return;
            }
            // An update also sends removed and added with EXTRA_REPLACING; only REPLACED counts.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                postPackageEvent(new NameHolder(packageName));
                listenInstall(context, packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                postPackageEvent(new AppLockToggleEvent(packageName));
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                postPackageEvent(new AppReplacedEvent(packageName));
            } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                postPackageEvent(new TitleHolder(packageName));
            }
        }
    }
}
