/*
 * Keeps ad and charge-lock settings up to date from remote config on an eight-hour timer, through
 * one shared instance. The constructor builds a ConfigManager with the bundled defaults and the ad
 * position list, then applies remote configs at once. Each later timer run in customBusiness
 * builds a new manager and applies again. When a manager finishes, its callback reads AdConfig's
 * charge status and writes the charge setting, but only while the stored first-time flag is still
 * -1, then marks that flag.
 */
package com.zendetra.supers.booster.util.ad;

import android.content.Context;

import com.ads.config.AdConfig;
import com.ads.config.ConfigManager;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.SmartTimer;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AdDataUpdateTimer extends SmartTimer {

    private static final String TAG = "AdDataUpdateTimer";
    /**
     * Ad positions handed to every ConfigManager this class builds; the constructor and
     * customBusiness both read this same array.
     */
    public static Integer[] sAdPositionArray = {
        1, 2, 4,
        5, 8,
        9, 16, 19,
    };
    /**
     * volatile so a thread reading this field outside the lock sees the fully assigned instance.
     */
    private static volatile AdDataUpdateTimer sInstance;

    public static AdDataUpdateTimer getInstance(Context context) {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each building a timer.
        if (sInstance == null) {
            synchronized (TAG) {
                if (sInstance == null) {
                    sInstance = new AdDataUpdateTimer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Eight hours in milliseconds: 1000 * 60 * 60 * 8 = 28,800,000, which fits in an int before
     * widening to long.
     */
    private static final long UPDATE_INTERVAL = 1000 * 60 * 60 * 8;

    private FirebaseRemoteConfig firebaseRemoteConfig;
    private ConfigManager adsConfigUpdate;

    private AdDataUpdateTimer(Context context) {
        super(context, "key_ad_data_next_update_time", "com.zendetra.supers.booster.action_check_ad_data", UPDATE_INTERVAL);
        setTag(TAG);
        adsConfigUpdate = new ConfigManager(mContext, R.xml.remote_config_defaults, sAdPositionArray);
   	 	adsConfigUpdate.callback = new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigCallbackFinish() {
                PreferencesManager pm = PreferencesManager.getDefaultSharedPreference(mContext);
                // -1 means the charge setting has never been written; every branch below that
                // writes it also stores 1, so the decision is made once per stored preferences.
                int firstInitChargeLock=pm.getInt("key_charglock_firsttime", -1);
                Loger.i("zed", "init charge lock............"+AdConfig.getChargeStatus()+"..........."+firstInitChargeLock+"---"+DataSync.getInstance().isBuyUser());
                // Status 3 splits on DataSync's buyer flag, with buyers getting true and others
                // false. Status 2 sets true and 1 sets false. Any other status writes nothing and
                // leaves the flag at -1, so a later callback can still decide.
                if(AdConfig.getChargeStatus()==3&&firstInitChargeLock==-1&&DataSync.getInstance().isBuyUser()){
                    AppComponents.getInstance().getAppPreferences().setCharge(true);
                    pm.putInt("key_charglock_firsttime", 1);
                    pm.commitImmediate();
                    Loger.i("zed", "init charge lock......buy user.......");
                }else if(AdConfig.getChargeStatus()==3&&firstInitChargeLock==-1&&!DataSync.getInstance().isBuyUser()){
                    AppComponents.getInstance().getAppPreferences().setCharge(false);
                    pm.putInt("key_charglock_firsttime", 1);
                    pm.commitImmediate();
                    Loger.i("zed", "init charge lock......not buy user.......");
                }else if(AdConfig.getChargeStatus()==2&&firstInitChargeLock==-1){
                    AppComponents.getInstance().getAppPreferences().setCharge(true);
                    pm.putInt("key_charglock_firsttime", 1);
                    pm.commitImmediate();
                    Loger.i("zed", "init charge lock......all enable.......");
                    
                }else if(AdConfig.getChargeStatus()==1&&firstInitChargeLock==-1){
                    AppComponents.getInstance().getAppPreferences().setCharge(false);
                    pm.putInt("key_charglock_firsttime", 1);
                    pm.commitImmediate();
                    Loger.i("zed", "init charge lock.....disable......");
                }
            }
        };
   	 	adsConfigUpdate.applyRemoteConfigs();
    }

    @Override
    public void customBusiness() {
        // SmartTimer hook: replaces adsConfigUpdate with a fresh ConfigManager and reapplies
        // remote configs with the same one-time charge-lock callback as the constructor.
        if (Loger.DEBUG) Loger.d(TAG, "customBusiness");
        try {
            adsConfigUpdate = new ConfigManager(mContext, R.xml.remote_config_defaults, sAdPositionArray);
      	 	adsConfigUpdate.callback = new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigCallbackFinish() {
                    PreferencesManager pm = PreferencesManager.getDefaultSharedPreference(mContext);
                    // Once the constructor's callback or an earlier run has stored 1, no branch
                    // below matches and the charge setting stays as it is.
                    int firstInitChargeLock=pm.getInt("key_charglock_firsttime", -1);
                    Loger.i("zed", "init charge lock............"+AdConfig.getChargeStatus()+".........."+firstInitChargeLock+"---"+DataSync.getInstance().isBuyUser());
                    if(AdConfig.getChargeStatus()==3&&firstInitChargeLock==-1&&DataSync.getInstance().isBuyUser()){
                        AppComponents.getInstance().getAppPreferences().setCharge(true);
                        pm.putInt("key_charglock_firsttime", 1);
                        pm.commitImmediate();
                        Loger.i("zed", "init charge lock......buy user.......");
                    }else if(AdConfig.getChargeStatus()==3&&firstInitChargeLock==-1&&!DataSync.getInstance().isBuyUser()){
                        AppComponents.getInstance().getAppPreferences().setCharge(false);
                        pm.putInt("key_charglock_firsttime", 1);
                        pm.commitImmediate();
                        Loger.i("zed", "init charge lock......not buy user.......");
                    }else if(AdConfig.getChargeStatus()==2&&firstInitChargeLock==-1){
                        AppComponents.getInstance().getAppPreferences().setCharge(true);
                        pm.putInt("key_charglock_firsttime", 1);
                        pm.commitImmediate();
                        Loger.i("zed", "init charge lock......all enable.......");
                        
                    }else if(AdConfig.getChargeStatus()==1&&firstInitChargeLock==-1){
                        AppComponents.getInstance().getAppPreferences().setCharge(false);
                        pm.putInt("key_charglock_firsttime", 1);
                        pm.commitImmediate();
                        Loger.i("zed", "init charge lock.....disable......");
                    }
                }
            };
      	 	adsConfigUpdate.applyRemoteConfigs();

        } catch (Exception e) {
            // Failures are logged only in debug builds and are otherwise dropped; adsConfigUpdate
            // keeps whatever was last assigned before the throw.
            if (Loger.DEBUG) {
                e.printStackTrace();
                Loger.d(TAG, "updateRemoteSettingDataV5 error: " + e.getMessage());
            }
        }
    }
}
