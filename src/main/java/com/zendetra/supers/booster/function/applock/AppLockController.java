/*
 * Singleton switch for the built-in app lock. If the external lock app is installed at
 * construction, the built-in components are left uninitialised and the controller starts disabled;
 * otherwise it fetches the settings, lock manager, monitor and locker service singletons.
 * setEnabled(false) releases, destroys or resets each component and drops the references.
 * setEnabled(true) fetches them again.
 */
package com.zendetra.supers.booster.function.applock;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.locker.AppLockMonitor;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.util.device.Machine;

public class AppLockController {

    private static AppLockController instance = null;

    private boolean enabled = true;
    private AppLockManager lockManager = null;

    private AppLockSettings lockConfig = null;
    private AppLockMonitor lockEngine = null;
    private LockerServiceManager lockHelper = null;

    private AppLockController() {
        // 使用外置锁接管功能后不需要初始化内置锁
        boolean isInstalled = ExternalAppLocker.isLockAppInstalled(BCleanerApplication.getAppContext());
        if(!isInstalled){
            this.enabled = true;
            this.initComponents();
        } else {
            this.enabled = false;
        }
    }

    /**
     * Creates the instance lazily, with no synchronisation.
     */
    public static AppLockController getInstance() {
        if (instance == null) {
            instance = new AppLockController();
        }
        return instance;
    }

    public void setEnabled(boolean enable) {
        // Acts only on a real change, so repeated calls with the same value do not re-run init or
        // teardown.
        if (this.enabled != enable) {
            // Each component is null-checked because the controller may have started disabled,
            // with none of them fetched.
            if (!enable) {
                if (this.lockEngine != null) {
                    this.lockEngine.release();
                }
                if (this.lockHelper != null) {
                    this.lockHelper.destroy();
                }
                if (this.lockManager != null) {
                    this.lockManager.resetInstance();
                }
                if (this.lockConfig != null) {
                    this.lockConfig.resetInstance();
                    this.lockConfig = null;
                }
                this.lockManager = null;
                this.lockEngine = null;
                this.lockHelper = null;
            } else {
                this.initComponents();
            }
            this.enabled = enable;
        }
    }

    private void initComponents() {
        this.lockConfig = AppLockSettings.getInstance();
        this.lockManager = AppLockManager.getInstance();
        this.lockEngine = AppLockMonitor.getInstance();
        this.lockHelper = LockerServiceManager.getInstance();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Depends only on the device SDK flag, not on the enabled state.
     */
    public static boolean isSupported() {
        return Machine.HAS_SDK_ICS;
    }
}
