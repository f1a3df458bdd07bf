/*
 * Process-wide singleton that wraps a RemoteSettingManagerV2 and offers value lookups, prefix
 * lookups and on-demand requests. The wrapped manager is only created in onStop, with fixed cache
 * keys, and its stop() is called there. onStart forwards to that manager, so onStop must run
 * before onStart. Until onStop has run, the lookups return null and requestSettings does nothing.
 */
package com.zendetra.supers.booster.function.remotesetting2;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.remotesetting.RemoteSettingBean;
import com.zendetra.supers.booster.function.remotesetting.base.item.RemoteSettingItem;
import com.zendetra.supers.booster.guard.ServiceTask;

public class RemoteSettingManager extends ServiceTask {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RemoteSettingManager instance;
    private static final String TAG = RemoteSettingManager.class.getSimpleName();
    private Context mContext;
    private RemoteSettingManagerV2 manager;

    private RemoteSettingManager(Context context) {
        this.mContext = context;
    }

    public static RemoteSettingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteSettingManager.class) {
                if (instance == null) {
                    // Only the context from the first call is kept; contexts passed to later calls
                    // are ignored.
                    instance = new RemoteSettingManager(context);
                }
            }
        }
        return instance;
    }

    public String getValue(String key) {
        return manager == null ? null : manager.getSettingValue(key);
    }

    /**
     * Asks the server for the settings now; before onStop has made the manager nothing is asked.
     */
    public void requestSettings() {
        if (manager != null) {
            manager.requestUpdate();
        }
    }

    /**
     * The first setting whose name starts with prefix, with the time the settings were last asked
     * for; null when there is none.
     */
    public RemoteSettingBean findSettingByPrefix(String prefix) {
        RemoteSettingItem item = manager == null ? null : manager.findSettingByPrefix(prefix);
        if (item == null) {
            return null;
        }
        RemoteSettingBean bean = new RemoteSettingBean();
        bean.setName(item.getName());
        bean.setValue(item.getValue());
        // This key is the same one passed as lastUpdateKey in onStop, so it holds the last request
        // time, or 0 when no request has been made.
        bean.setUpdateTime(AppComponents.getInstance().getSettingsCache().getLong("key_remote_update_v2", 0L));
        return bean;
    }

    @Override
    public void onRun() {

    }

    @Override
    public void onStop() {
        // Each call makes a fresh manager, so settings held by the previous one are no longer
        // reachable through this class.
        manager = new RemoteSettingManagerV2(mContext,"key_remote_setting_v2","key_remote_update_v2");
        manager.stop();
    }

    @Override
    public void onStart() {
        manager.onStart();
    }
}
