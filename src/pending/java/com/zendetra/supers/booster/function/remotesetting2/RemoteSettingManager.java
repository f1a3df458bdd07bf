package com.zendetra.supers.booster.function.remotesetting2;

import android.content.Context;

import com.zendetra.supers.booster.guard.ServiceTask;

public class RemoteSettingManager extends ServiceTask {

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
                    instance = new RemoteSettingManager(context);
                }
            }
        }
        return instance;
    }

    public String getValue(String key) {
        return manager.getSettingValue(key);
    }

    @Override
    public void onRun() {

    }

    @Override
    public void onStop() {
        manager = new RemoteSettingManagerV2(mContext,"key_remote_setting_v2","key_remote_update_v2");
        manager.stop();
    }

    @Override
    public void onStart() {
        manager.onStart();
    }
}
