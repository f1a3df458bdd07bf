/*
 * Sets up Firebase Remote Config, starts an asynchronous fetch and, once that completes, copies
 * per-position ad strings and charge lock settings into AdConfig. The constructor attaches
 * CompleteListener and FailureLogger to the fetch task. CompleteListener calls applyRemoteConfigs,
 * which then runs applyChargeLockSwitch and updateOrganicDelay. Those two read back the values
 * just stored in AdConfig and keep flags in shared preferences so each switch change happens once.
 * CompleteListener reads the callback field, which may stay null.
 */
package com.ads.config;

import android.content.Context;
import android.util.Log;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.function.powersaving.charge.ChargeHolderStore;
import com.zendetra.supers.booster.util.BCleanerUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class ConfigManager {

    private Context context;
    /**
     * Positions whose ad strings are copied from remote config on each apply.
     */
    private Integer[] positions;

    //Firebase
    FirebaseRemoteConfig remoteConfig;

    public interface ConfigCallback{
    	void onConfigCallbackFinish();
    }
    
    /**
     * CompleteListener calls this only after a fetch whose activation changed values; if it is
     * null, no notification is sent.
     */
    public ConfigCallback callback;

    public ConfigManager(Context context,int isProductOn,Integer[] positions) {
        this.context = context;
        this.positions = positions;

        try
        {
            // getInstance can throw when no default FirebaseApp exists; the catch initializes one
            // from the app's resources and retries.
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        catch (Exception e)
        {
            FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context));
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }

        // Developer mode stays off.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // isProductOn goes straight to setDefaults, which takes the resource id of a defaults XML
        // file.
        remoteConfig.setDefaults(isProductOn);
        Loger.d("tom","afetr default");

        // 43200 seconds; cached values younger than this are reused instead of fetched. The
        // 10-second value applies only if the stored settings report developer mode.
        long cacheExpiration = 60 * 60 * 12; // 12 hours in seconds
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
        {
            cacheExpiration = 10; // 10 seconds for developer mode
        }

        Task<Void> task = remoteConfig.fetch(cacheExpiration);
        Loger.d("tom","afetr task="+task+" cacheExpiration="+cacheExpiration);
        if(task!= null) {
            // Both listeners hold this manager, so results arrive here after the constructor has
            // returned.
            task.addOnCompleteListener(new CompleteListener(this))
                    .addOnFailureListener(new FailureLogger(this));
        }
    }

    public void applyRemoteConfigs() {
        try {
            for (int i = 0; i < positions.length; i++) {
                String key = AdConfig.positionKey(positions[i]);
                // Checked inside the loop; a null config returns before any charge lock value is
                // applied.
                if(remoteConfig  == null)
                    return;
                String value = remoteConfig.getString(key);
                AdConfig.putPositionConfig(positions[i], value);
            }
            //for charge lock
            long chargeLockStaus = remoteConfig.getLong("charglock_status");

            // A key that is missing from remote config reads as 0, and 0 or -1 fall back to 2, the
            // same default AdConfig starts with.
            if (chargeLockStaus == 0 || chargeLockStaus == -1) {
                chargeLockStaus = 2;
            }
            Loger.d("tom","chargelockStaus=" + chargeLockStaus);
            AdConfig.setChargeStatus(chargeLockStaus);

            // Must come after setChargeStatus, because the switch logic reads the status back from
            // AdConfig.
            applyChargeLockSwitch();

            AdConfig.setOrganicDelayDays(remoteConfig
                    .getLong("charglock_open_delay_days_for_organic_user"));
            // Must come after setOrganicDelayDays for the same reason.
            updateOrganicDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Sets the charge lock switch once, according to the remote charge lock status.
    private void applyChargeLockSwitch() {
        PreferencesManager sharedPreference = PreferencesManager.getDefaultSharedPreference(context);
        // -1 means no branch has written the flag yet; statuses 3 and 2 act only while it is -1,
        // while status 1 acts on every call.
        int firsttime = sharedPreference.getInt("key_charglock_firsttime", -1);
        Context app = BCleanerApplication.getAppContext();

        boolean isBuyUser = DataSync.getInstance().isBuyUser();
        Loger.d("tom","chargelockStaus  1 firsttime = " + firsttime +" isBuyUser = "+isBuyUser);
        // Status 3 turns the switch on for buyers and off for others; status 2 turns it on; status
        // 1 turns it off; any other value changes nothing. Example: status 2 on first run calls
        // setCharge(true) and stores flag 1, so the next apply with status 2 does nothing.
        if (AdConfig.getChargeStatus() == 3 && firsttime == -1 && isBuyUser) {
            Loger.d("tom","chargelockStaus  1 setChargeSwitch = true");
            AppComponents.getInstance().getAppPreferences().setCharge(true);
            sharedPreference.putInt("key_charglock_firsttime", 1);
            sharedPreference.commitImmediate();
            ChargeHolderStore charge = new ChargeHolderStore(app,"",true);
            ChargeHolderStore.setEnabled(true);
            charge.shouldShow();
        } else if (AdConfig.getChargeStatus() == 3 && firsttime == -1 && !isBuyUser) {
            Loger.d("tom","chargelockStaus 2 setChargeSwitch = false");
            AppComponents.getInstance().getAppPreferences().setCharge(false);
            sharedPreference.putInt("key_charglock_firsttime", 1);
            sharedPreference.commitImmediate();
            ChargeHolderStore charge = new ChargeHolderStore(app,"",true);
            ChargeHolderStore.setEnabled(false);
            charge.shouldShow();
        } else if (AdConfig.getChargeStatus() == 2 && firsttime == -1) {
            Loger.d("tom","chargelockStaus  3 setChargeSwitch = true");
            AppComponents.getInstance().getAppPreferences().setCharge(true);
            sharedPreference.putInt("key_charglock_firsttime", 1);
            sharedPreference.commitImmediate();
            ChargeHolderStore charge = new ChargeHolderStore(app,"",true);
            ChargeHolderStore.setEnabled(true);
            charge.shouldShow();
        } else if (AdConfig.getChargeStatus() == 1) {
            Loger.d("tom","chargelockStaus  4 setChargeSwitch = false");
            AppComponents.getInstance().getAppPreferences().setCharge(false);
            sharedPreference.putInt("key_charglock_firsttime", 1);
            sharedPreference.commitImmediate();
            ChargeHolderStore charge = new ChargeHolderStore(app,"",true);
            ChargeHolderStore.setEnabled(false);
            charge.shouldShow();
        }
    }

    //For organic user
    public void updateOrganicDelay() {
        Loger.d("tom","updateChargeOpenDelayDaysForOrganicUser");
        PreferencesManager sharedPreference = PreferencesManager
                .getDefaultSharedPreference(context);
        // install time and update flag are stored per version code
        int currentVersionCode = BCleanerUtil.getVersionCode(context);
        // The keys include the version code, so after an app update the install time is recorded
        // again and the organic enable can run once more.
        String installTimeMillsByVersion = "key_install_timemills_by_version_"
                + currentVersionCode;
        String updateByVersion = "key_delay_update_by_version_" + currentVersionCode;
        long installTimeMillisVersion = sharedPreference.getLong(installTimeMillsByVersion, 0);
        Loger.d("tom","updateChargeOpenDelayDaysForOrganicUser currentVersionCode=" + currentVersionCode + " installTimeMillsByVersion =" + installTimeMillisVersion);
        boolean isUpdatedByVersion = sharedPreference.getBoolean(updateByVersion, false);
        boolean isBuyUser = DataSync.getInstance().isBuyUser();
        Loger.d("tom", "updateChargeOpenDelayDaysForOrganicUser isBuyUser = " + isBuyUser + " isAlreadyUpdated = "+isUpdatedByVersion);
        // The first call for a version only records the time; the delay check starts on a later
        // call.
        if (installTimeMillisVersion == 0) {
            sharedPreference.putLong(installTimeMillsByVersion,System.currentTimeMillis());
            sharedPreference.commitImmediate();
        } else if (!isBuyUser && !isUpdatedByVersion) {
            long chargeOpenDelayDays = AdConfig.getOrganicDelayDays();
            long curTimemills = System.currentTimeMillis();
            Loger.d("tom", "updateChargeOpenDelayDaysForOrganicUser delayDays=" + chargeOpenDelayDays
                    + " curTimemills =" + curTimemills );
            // Example: a delay of 1 day is 86,400,000 ms, so with a time recorded at T the switch
            // turns on at any call at or after T + 86,400,000. The product is computed in long
            // because the delay is long.
            if (curTimemills >= (installTimeMillisVersion + chargeOpenDelayDays * 24 * 60 * 60 * 1000)) {
                    Log.d("tom", "updateChargeOpenDelayDaysForOrganicUser >= 7 days = true");
                    AppComponents.getInstance().getAppPreferences().setCharge(true);
                    new ChargeHolderStore(
                            BCleanerApplication.getAppContext(), "", true);
                    ChargeHolderStore.setEnabled(true);
                    // Marks this version as done, so later calls fall through to the last branch.
                    sharedPreference.putBoolean(updateByVersion, true);
                    sharedPreference.commitImmediate();
                } else {
                    Loger.d("tom", "updateChargeOpenDelayDaysForOrganicUser >= 7 days = false");
                }

		        } else {
			        Loger.d("tom", "updateChargeOpenDelayDaysForOrganicUser isBuyUser = true or isAlreadyUpdated");
		        }
	}

    
}
