package com.zendetra.supers.booster.function.applock.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.callback.LockStateListener;
import com.zendetra.supers.booster.service.HomeKeyWatcher;

/**
 * The lock screen that AppLockPanel puts in an overlay window over a locked app. It wraps the
 * inflated LockerViewGroup and, while locked, watches the Home key: leaving with Home closes the
 * locked app (LockEventTask).
 */
public class LockerMainView extends FrameLayout {

    private LockerViewGroup lockerGroup;
    String lockedPackage;
    private boolean locked = false;
    private HomeKeyWatcher homeKeyWatcher;

    public LockerMainView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.applock_locker_main, this);
        lockerGroup = (LockerViewGroup) findViewById(R.id.locker_view_group);
    }

    /**
     * Locks over packageName with the number pad or the pattern. The last two flags tell whether
     * the locked app is this one and whether both secrets are set; the screen looks the same
     * either way.
     */
    public void show(String packageName, boolean numberMode, boolean ownApp, boolean hasPassword) {
        lockedPackage = packageName;
        locked = true;
        lockerGroup.setLockerApp(packageName);
        lockerGroup.applyLockerState(false, numberMode, false);
        lockerGroup.updateWallpaper();
        lockerGroup.onPanelShown();
        if (homeKeyWatcher == null) {
            homeKeyWatcher = new HomeKeyWatcher(getContext(), new LockEventTask(this));
        }
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * AppLockPanel calls this when the unlock starts: the app info is released and the Home key
     * is no longer watched.
     */
    public void onPanelShown() {
        locked = false;
        lockerGroup.onLockHide();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.unregister();
            homeKeyWatcher = null;
        }
    }

    /**
     * AppLockPanel calls this for a wrong password: the pad shakes its dots in red.
     */
    public void onLockHide() {
        lockerGroup.resetPassword();
    }

    public void playExitAnimation(LockerViewGroup.AnimationCallback callback) {
        lockerGroup.playExitAnimation(callback);
    }

    public void setOnLockerChangeListener(LockStateListener listener) {
        lockerGroup.setOnLockerChangeListener(listener);
    }

    public void setOnLockerHeaderItemClickListener(LockerHeaderView.LockerHeaderListener listener) {
        lockerGroup.setOnLockerHeaderItemClickListener(listener);
    }

    /**
     * True clears the entered password after the error feedback, false at once.
     */
    public void setInputMode(boolean inputMode) {
        lockerGroup.onInputModeChanged(inputMode);
    }

    public void onPasswordEntered(String password) {
        lockerGroup.onPasswordEntered(password);
    }

    /**
     * Shows or hides the header row (AppLockPanel.setHeaderVisible).
     */
    public void onInputModeChanged(boolean visible) {
        lockerGroup.getLockerHeaderView().setVisibility(visible ? VISIBLE : GONE);
    }

    public void clearGraphicPanel() {
        lockerGroup.clearGraphicPanel();
    }
}
