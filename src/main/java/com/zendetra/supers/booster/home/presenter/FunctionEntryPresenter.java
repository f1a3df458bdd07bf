/*
 * Presenter for the home page's feature entries. Each set*Count callback starts a feature activity
 * with CLEAR_TOP, and onRefresh handles a tap on the app-lock entry. FunctionEventHandler listens
 * from onCreate to onDestroy. AppLockEventHandler is registered on each registerAppLock call and
 * unregisters itself after one NewPhotosChangedEvent. The lockEnabled flag is shared with that
 * handler: it decides the statistics tab in onRefresh and is cleared afterwards.
 */
package com.zendetra.supers.booster.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.appmanager.activity.AppManagerActivity;
import com.zendetra.supers.booster.function.applock.AppLockController;
import com.zendetra.supers.booster.function.applock.ExternalAppLocker;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.boost.activity.BoostMainActivity;
import com.zendetra.supers.booster.function.clean.activity.CleanMainActivity;
import com.zendetra.supers.booster.function.cpu.activity.CpuCoolerFragment;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryActivity;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.view.ContentContract;
import com.zendetra.supers.booster.home.view.ContentPage;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.device.Machine;

public class FunctionEntryPresenter extends BasePresenter2 implements HomeCardViewContract {
    /**
     * Registered in onCreate and unregistered in onDestroy, covering the presenter's whole life.
     */
    private final Object lockEventHandler;
    /**
     * A one-shot handler that registerAppLock may register again many times.
     */
    private final Object appLockEventHandler;
    private boolean firstShow;
    /**
     * Set by AppLockEventHandler when new photos exist, and reset to false at the end of every
     * onRefresh.
     */
    boolean lockEnabled;
    ContentContract view;

    public FunctionEntryPresenter(HomeContext home, ContentPage view) {
            super(home);
        this.firstShow = true;
      this.lockEventHandler = new FunctionEventHandler(this);
      this.appLockEventHandler = new AppLockEventHandler(this);
        this.view = view;
            getHome().getActivity().getLifecycle().add(this);
        // If components are not ready yet, the entries are refreshed later, when
        // FunctionEventHandler receives AdInitEvent.
        if (AppComponents.getInstance().isInitialized()) {
            refreshEntries();
        }
    }

    final void refreshEntries() {
        refreshLockEntry();
        registerAppLock();
    }

    @Override
    public void setIntruderCount(int intruderCount) {
        HomeActivity activity = getHome().getActivity();
        // Passes the memory module's current usage together with the count to the boost screen.
        Intent intent = BoostMainActivity.createIntentWithRamPercentage(activity,
                getHome().getMemoryModule().getUsage(),
                intruderCount);
        // With CLEAR_TOP, an existing instance of the target activity in the task is brought
        // forward and the activities above it are cleared, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void setRamCount(int ramCount) {
        HomeActivity activity = getHome().getActivity();
        Intent intent = CleanMainActivity.createIntent(activity, ramCount);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // The "new" flag is persisted as false before any launch, so the entry flag stays cleared
        // even if the launch throws.
        hideLockEntry();
        HomeActivity homeActivity = getHome().getActivity();
        final Context context = getHome().getContext();
        try {
            StatisticsBean bean = new StatisticsBean();
            bean.operationId = "lock_app_cli";
            // Tab "1" means new photos had enabled the lock entry, and "2" means they had not.
            bean.tab = lockEnabled ? String.valueOf(1) : String.valueOf(2);
            // An installed external lock app takes precedence. Otherwise the in-app lock is
            // switched on and a credential check runs with a callback.
            if (ExternalAppLocker.isLockAppInstalled(context)) {
                ExternalAppLocker.launchLockApp(context);
            } else {
                if (!AppLockController.getInstance().isEnabled()) {
                    AppLockController.getInstance().setEnabled(true);
                }
                // The check depends on whether a security question exists: if so it checks the
                // question, otherwise it checks the password.
                if (AppLockManager.getInstance().hasSecurityQuestion()) {
                    AppLockManager.getInstance().checkHasSecurityQuestion(new AppLockSwitchCallback(this, context, bean, homeActivity));
                } else {
                    AppLockManager.getInstance().checkHasPassword(new AppLockSwitchCallbackAlt(this, context, bean, homeActivity));
                }
            }
        } catch (Exception e) {
            // Any exception is caught and printed, so lockEnabled is still reset below.
            e.printStackTrace();
        }
        // Reset after every tap, whichever path was taken.
        lockEnabled = false;
    }

    @Override
    public void setStorageCount(int storageCount) {
        HomeActivity activity = getHome().getActivity();
        Intent intent = AppManagerActivity.createIntent(activity, storageCount);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

        StatisticsBean bean = new StatisticsBean();
                bean.operationId = "app_appman_enter";
                StatisticsReporter.report(bean);
    }

    @Override
    public void setAppCount(int appCount) {
        HomeActivity activity = getHome().getActivity();
        Intent intent;
        // Devices without ICS support get the clean screen instead of the file-category screen.
        if (Machine.HAS_SDK_ICS) {
            intent = FileCategoryActivity.createIntent(activity, appCount, getHome().getStorageModule().getUsage());
        } else {
            intent = CleanMainActivity.createIntent(activity, appCount);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the long-lived handler is registered here. The app-lock handler is registered
        // through registerAppLock.
        BCleanerApplication.getEventBus().register(this.lockEventHandler);
        refreshView();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Posting to the view defers the refresh until the view's thread processes the message,
        // after the current callback returns.
        this.view.post(new PresenterRefreshTask(this));
        this.firstShow = false;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        BCleanerApplication.getEventBus().unregister(this.lockEventHandler);
        // AppLockEventHandler may have already unregistered itself after its single event, so
        // registration is checked first.
        if (BCleanerApplication.getEventBus().isRegistered(this.appLockEventHandler)) {
            BCleanerApplication.getEventBus().unregister(this.appLockEventHandler);
        }
    }

    @Override
    public void onUpdate() {
            CpuCoolerFragment.startBoostCheck(getHome().getActivity());
    }

    final void refreshLockEntry() {
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        // This local shadows the field. The stored value defaults to true until hideLockEntry
        // writes false, and it is passed straight to hideAppLockFlag.
        boolean firstShow = settings.getBoolean("key_app_locker_function_entrance_new", true);
        this.view.hideAppLockFlag(firstShow);
    }

    final void registerAppLock() {
        // Registering before the request means a NewPhotosChangedEvent posted as a result of that
        // request reaches the handler.
        BCleanerApplication.getEventBus().register(this.appLockEventHandler);
        AntiPeepPhotoManager.getInstance(getContext()).requestNewPhotos();
    }

    final void reportLockInvite() {
        StatisticsBean bean = StatisticsBean.create();
                bean.operationId = "lock_inv_rem";
                // Always tab "1", because this report is sent only when AppLockEventHandler finds
                // new photos.
                bean.tab = "1";
                StatisticsReporter.report(bean);
    }

    public void refreshView() {
        view.onPageResumed();
    }

    private void hideLockEntry() {
        // Stores false, so later refreshLockEntry calls also pass false to hideAppLockFlag.
        AppComponents.getInstance().getSettingsCache().putBoolean("key_app_locker_function_entrance_new", false);
        view.hideAppLockFlag(false);
    }
}
