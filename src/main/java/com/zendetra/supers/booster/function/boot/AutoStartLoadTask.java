/*
 * Background task that fills the presenter state the boot-time pop-up depends on. On the worker
 * thread it counts every normal auto-start app into presenter.autoStartAppCount. It then filters
 * that list and collects icons of up to five non-system apps into presenter.appIcons. Its result,
 * the size of the filtered list, becomes presenter.killableCount in onPostExecute. Until that step
 * runs, killableCount stays 0.
 */
package com.zendetra.supers.booster.function.boot;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.AutoStartUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

class AutoStartLoadTask extends AsyncTaskBase<Void, Void, Integer> {
    final BootPopUpPresenter presenter;

    AutoStartLoadTask(BootPopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        ArrayList<SelectableItem> allAutoStartApps = AutoStartUtil.queryNormalAutoStartApp(BCleanerApplication.getAppContext());
        // Set before filtering, so this is the total count of auto-start apps, not the count of
        // apps that can be disabled.
        presenter.autoStartAppCount = allAutoStartApps.size();
        List<SelectableItem> disabledAutoStartApps =
                        AutoStartUtil.filteOptApps(BCleanerApplication.getAppContext(), allAutoStartApps);
        // Icons are collected in list order, and the loop stops at five to match the five icon
        // slots in BootUpNotification.
        for (SelectableItem app : disabledAutoStartApps) {
            ApplicationInfo info = null;
            try {
                info = BCleanerApplication.getAppContext().getPackageManager().getApplicationInfo(app.packageName, PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                Loger.e("BootPopUpPresenter", "pkg name no found");
                continue;
            }
            // System apps are left out of the icons.
            if (info == null || AppUtils.isSystemApp(info)) {
                Loger.i("BootPopUpPresenter", "pkg time:" + app.packageName + " is system app");
                continue;
            }
            Loger.d("BootPopUpPresenter", "pkg time :" + app.packageName);
            Drawable drawable = AppUtils.getIconByPkgname(BCleanerApplication.getAppContext(), app.packageName);
            // Apps without an icon are skipped and do not count toward the five.
            if (drawable == null) {
                continue;
            }
            presenter.appIcons.add(drawable);
            if (presenter.appIcons.size() >= 5) {
                break;
            }
        }
        // This is the size of the whole filtered list, not the number of icons: with 8 filtered
        // apps of which 3 are system, at most 5 icons are kept but the result is 8.
        return disabledAutoStartApps.size();
    }

    @Override
    protected void onPostExecute(Integer result) {
        Loger.d("BootPopUpPresenter", "has auto start app: " + presenter.autoStartAppCount + " to dis count:" + result);
        // This becomes the numerator of the boost-time ratio in showPopUp and the count that
        // decides the rooted pop-up.
        presenter.killableCount = result;
    }
}
