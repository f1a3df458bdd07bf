/*
 * AppListLoader listener for the non-root memory path. It rebuilds the presenter's icon list from
 * the recommended apps, keeping up to five non-system apps that have icons. If any app was
 * recommended, it builds entrance-2 PopUpParams whose count is the number of recommendations. It
 * then shows them as a dialog, or as a notification with a registered dismiss receiver, the same
 * way the presenter handles the boot-time pop-up.
 */
package com.zendetra.supers.booster.function.boot;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

class RecommendBoostCallback implements AppListLoader.OnLoadListener {
    final BootPopUpPresenter presenter;

    RecommendBoostCallback(BootPopUpPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void onLoaded(List<RunningAppModel> allRunningApps, List<RunningAppModel> recommendBoostApps) {
        Loger.d("BootPopUpPresenter", "recommendBoostApps: " + recommendBoostApps.size());
        // Clears icons left by AutoStartLoadTask, so only memory-path apps appear.
        presenter.appIcons.clear();
        for (RunningAppModel app : recommendBoostApps) {
            ApplicationInfo info = null;
            try {
                info = BCleanerApplication.getAppContext().getPackageManager().getApplicationInfo(app.packageName, PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                Loger.e("BootPopUpPresenter", "pkg name no found");
                continue;
            }
            if (info == null || AppUtils.isSystemApp(info)) {
                Loger.i("BootPopUpPresenter", "pkg memory:" + app.packageName + " is system app");
                continue;
            }
            Loger.d("BootPopUpPresenter", "pkg memory :" + app.packageName);
            Drawable drawable = AppUtils.getIconByPkgname(BCleanerApplication.getAppContext(), app.packageName);
            if (drawable == null) {
                continue;
            }
            presenter.appIcons.add(drawable);
            if (presenter.appIcons.size() >= 5) {
                break;
            }
        }
        // The count covers every recommended app, including system and icon-less ones: 7
        // recommendations with 2 system apps give at most 5 icons but a count of 7, which stays on
        // the default background.
        if (recommendBoostApps.size() > 0) {
            PopUpParams params = new PopUpParams(2, recommendBoostApps.size());
            params.setFreedAmount(recommendBoostApps.size());
            // This is the presenter's own list object, not a copy.
            params.setIcons(presenter.appIcons);
            if (presenter.isBackToHomeSupported()) {
                Loger.d("BootPopUpPresenter", "pop up memory type dialog");
                BootPopUpPresenter2.create(BCleanerApplication.getAppContext(), params).show();
            } else {
                Loger.d("BootPopUpPresenter", "pop up notification");
                NotificationHub.getInstance().postNotice(new BootUpNotification(params));
                // DismissReceiver is a non-static inner class, so it is created through the
                // presenter; storing it there lets onReceive unregister this exact instance.
                presenter.dismissReceiver = presenter.new DismissReceiver();
                IntentFilter filter = new IntentFilter("com.zendetra.supers.booster.notification.BOOT_UP_AUTO_DISMISS");
                BCleanerApplication.getAppContext().registerReceiver(presenter.dismissReceiver, filter);
            }
        }
    }
}
