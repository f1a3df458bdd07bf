/*
 * Controls the lock screen shown over a locked app. show() adds a LockerMainView to a system
 * overlay window through WindowDimHelper and tracks a small state machine. Callbacks from the
 * locker view count wrong passwords and trigger intruder photos through AntiPeepController.
 * finishUnlock() plays the exit animation with this panel as callback, so onExitStart() clears the
 * dim and onExitEnd() hides and detaches the view. unlockPackage() instead posts HidePanelTask or
 * FinishUnlockTask, which reset skipIntruderCheck after running.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.callback.LockStateListener;
import com.zendetra.supers.booster.function.applock.intruder.IntruderGalleryActivity;
import com.zendetra.supers.booster.function.applock.intruder.IntruderShotInfoActivity;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;
import com.zendetra.supers.booster.function.applock.locker.ShowRecorder;
import com.zendetra.supers.booster.function.applock.model.bean.AntiPeepBean;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.view.widget.LockerHeaderView;
import com.zendetra.supers.booster.function.applock.view.widget.LockerListener;
import com.zendetra.supers.booster.function.applock.view.widget.LockerMainView;
import com.zendetra.supers.booster.function.applock.view.widget.LockerViewGroup;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.device.CameraUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

/**
 * 应用锁面板控制类
 */
public class AppLockPanel extends LockerListener.LockerListenerAdapter implements LockerViewGroup.AnimationCallback {

    /**
     * Holds the overlay window of lockerView: it is attached in show(), undimmed in onExitStart()
     * and detached in onExitEnd().
     */
    private WindowDimHelper windowHelper;

    public static enum PanelState {
        SHOWING,
        SHOWED,
        HIDDING,
        HIDDNED,
    }

    protected LockerMainView lockerView;
    protected PanelState state = PanelState.HIDDNED;
    /**
     * Set by unlockPackage() so that the next finishUnlock() skips the intruder gallery and
     * dialog.
     */
    boolean skipIntruderCheck = false;
    /**
     * Counts onPanelShown() calls since the last show(). The intruder dialog needs at least 2; at
     * the intruder wrong times a photo is taken.
     */
    private int pwdErrorCount = 0;
    private String shownPkg;
    private AntiPeepController antiPeep;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public AppLockPanel(Context context) {
        windowHelper = new WindowDimHelper(context);
        lockerView = new LockerMainView(context);
        antiPeep = new AntiPeepController(context);
        // The anti-peep view is added at index 1 with a 1×1 pixel size, so it lives in the panel
        // while taking almost no space.
        lockerView.addView(antiPeep.getContentView(), 1, 1);
    }


    /**
     * 显示面板
     *
     * @param lockedPkg 要加锁的应用包名
     */
    public boolean show(String lockedPkg, boolean animation, boolean fromClickNotification, boolean fromLauncher) {
        // lockedPkg must be non-null. Locking this app itself sets a flag that blocks the intruder
        // gallery in finishUnlock(), which then clears the flag.
        if (lockedPkg.equals(BCleanerApplication.getAppContext().getPackageName())) {
            ShowRecorder.getInstance().setAppLockShowing(true);
        }
        // The count restarts on every show(), even when the panel is already up.
        pwdErrorCount = 0;
        shownPkg = lockedPkg;
        // Only a hidden or hiding panel is attached. A panel that is already showing just re-shows
        // the locker view for the new package, so the view is never added to the window twice.
        if (state == PanelState.HIDDING || state == PanelState.HIDDNED) {
            state = PanelState.SHOWING;
            lockerView.show(lockedPkg, animation, fromClickNotification, fromLauncher);
            lockerView.setVisibility(View.VISIBLE);
            windowHelper.attach(lockerView);
            state = PanelState.SHOWED;
        } else {
            lockerView.show(lockedPkg, animation, fromClickNotification, fromLauncher);
        }
        return true;
    }

    public boolean isShowing() {
        // An attached panel whose locker view no longer reports locked counts as not showing.
        return (state == PanelState.SHOWED || state == PanelState.SHOWING) && lockerView.isLocked();
    }

    /**
     * 执行解锁操作
     */
    public void finishUnlock() {
        if (lockerView != null) {
            lockerView.onPanelShown();
        }

        if (state == PanelState.SHOWED && lockerView != null) {
            // This panel is the animation callback; its onExitEnd() detaches the window and sets
            // HIDDNED.
            lockerView.playExitAnimation(this);
            if (!skipIntruderCheck) {
                AntiPeepPhotoManager photoManager = AntiPeepPhotoManager
                        .getInstance(BCleanerApplication.getAppContext());
                List<AntiPeepBean> photoPaths = photoManager
                        .reloadNewPhotos();
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context.
                if (photoPaths.size() != 0 && !ShowRecorder.getInstance().getAppLockShowing()) {
                    Context appContext = BCleanerApplication.getAppContext();
                    Intent intent = IntruderGalleryActivity.newIntent(appContext);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                    ShowRecorder.getInstance().setGalleryShowing(true);
                } else {
                    if (shouldShowIntruderDialog()) {
                        SettingsCache settingsCache = AppComponents.getInstance().getSettingsCache();
                        // The count is read with a default of 2 and raised by one, so a first pop
                        // with nothing stored writes 3.
                        int timesPoped = settingsCache.getInt("key_intruder_dialog_pop_times", 2) + 1;
                        settingsCache.putInt("key_intruder_dialog_pop_times", timesPoped);
                        settingsCache.putLong("key_last_intruder_dialog_pop_time",System.currentTimeMillis());
                        IntruderShotInfoActivity.launchFromFind();
                        ShowRecorder.getInstance().setGalleryShowing(true);
                    }
                }
            }
            if (ShowRecorder.getInstance().getAppLockShowing()) {
                ShowRecorder.getInstance().setAppLockShowing(false);
            }
        }
    }

    /**
     * 检查入侵者提示的各项条件并记录原因，目前总是返回 false
     */
    private boolean shouldShowIntruderDialog() {
        // Checks run in order, and the first failure logs and returns. They are: front camera
        // present, intruder feature off, at least 2 wrong entries, fewer than 2 earlier pops, and
        // no pop in the last 24 h.
        if (!CameraUtil.isFrontCameraAvailable()) {
            Loger.d("kvan", "has not front Camera");
            return false;
        }

        AppLockSettings settings = AppLockSettings.getInstance();
        if (settings.isIntruderEnabled()) {
            Loger.d("kvan", "intruder is already on");
            return false;
        }

        SettingsCache settingsCache = AppComponents.getInstance().getSettingsCache();
        if (pwdErrorCount < 2) {
            Loger.d("kvan", "mPwdErrorCount < 2 :" + pwdErrorCount);
            return false;
        }

        int showTimes = settingsCache.getInt("key_intruder_dialog_pop_times", 2);
        if (showTimes >= 2) {
            Loger.d("kvan", "pop up more than 2");
            return false;
        }

        long lastShowTime = settingsCache.getLong("key_last_intruder_dialog_pop_time", 0);
        // 24 * 3600 * 1000L is 86,400,000 ms; a stored time of 0 always passes this check.
        if (System.currentTimeMillis() - lastShowTime < 24 * 3600 * 1000L) {
            Loger.d("kvan", "last pop up in 24h");
            return false;
        }

        if (settingsCache.getBoolean("key_intruder_setting_changed", false)) {
            Loger.d("kvan", "has change intruder setting");
        }

        return false;
    }

    @Override
    public void onExitStart() {
        windowHelper.updateDim(lockerView, 0);
    }

    @Override
    public synchronized void onExitEnd() {
        // The state guard makes repeat calls from reset(), HidePanelTask or the animation end
        // no-ops once the state is HIDDNED.
        if (state == PanelState.SHOWED || state == PanelState.SHOWING) {
            state = PanelState.HIDDNED;
            lockerView.setVisibility(View.GONE);
            windowHelper.detach(lockerView);
        }
    }

    @Override
    public void onChangeListenerSet(LockStateListener listener) {
        lockerView.setOnLockerChangeListener(listener);
    }

    @Override
    public void onInputModeChanged(boolean inputMode) {
        lockerView.setInputMode(inputMode);
    }

    @Override
    public void onPanelShown() {
        lockerView.onLockHide();
        //show 时认为是密码输错
        pwdErrorCount++;
        AppLockSettings settings = AppLockSettings.getInstance();
        // The photo test uses ==, so with a wrong-times setting of 3 only the third call takes a
        // picture, and the fourth and later calls do not.
        if (settings.isIntruderEnabled() && pwdErrorCount == settings.getIntruderWrongTimes()) {
            antiPeep.takePicture(shownPkg);
        }
    }

    @Override
    public void onPasswordEntered(String privacy) {
        lockerView.onPasswordEntered(privacy);
    }

    public void unlockPackage(String pkg, boolean isCheckingAd) {
        // Set before the task is posted; both tasks clear it after they run.
        skipIntruderCheck = true;
        LockerServiceManager.getInstance().closePackage(pkg);
        // Without an ad check, onExitEnd() hides the panel at once with no exit animation. With
        // one, finishUnlock() runs 200 ms later on the main thread.
        if (!isCheckingAd) {
            BCleanerApplication.postToMainThread(new HidePanelTask(this));
        } else {
            BCleanerApplication.postToMainThreadDelayed(new FinishUnlockTask(this), 200);
        }
    }

    public void setOnHeaderItemClickListener(LockerHeaderView.LockerHeaderListener listener) {
        lockerView.setOnLockerHeaderItemClickListener(listener);
    }

    public void setHeaderVisible(boolean visible) {
        lockerView.onInputModeChanged(visible);
    }

    public void reset() {
        // Clears the drawn pattern, then forces the hide path without animation.
        lockerView.clearGraphicPanel();
        onExitEnd();
    }

}
