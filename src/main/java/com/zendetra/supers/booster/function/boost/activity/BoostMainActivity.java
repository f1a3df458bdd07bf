/*
 * Boost entry screen that runs BoostMainPresenter inside PrivacyConfirmGuardFragmentActivity.
 * onCreate binds IconLoader and counts launches in SettingsCache. onDestroy unbinds the loader and
 * dismisses any AccessibilityTipWindow. The static builders tag intents with the entry source, and
 * can also add the used RAM percentage.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityTipWindow;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardFragmentActivity;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

public class BoostMainActivity extends PrivacyConfirmGuardFragmentActivity {

    @Override
    protected ActivityPresenter createPresenter() {
        return createController();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Passing null drops the saved state, so fragments are not restored.
		super.onCreate(null);
		
        IconLoader.ensureInitSingleton(getApplicationContext());
        IconLoader.getInstance().bindServicer(this);
        
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        int count = settings.getInt("key_boost_main_activity_create_time", 0);
        // The count stops at 6. A stored 5 is written as 6, and from 6 on the check fails and
        // nothing is written.
        if (count <= 5) {
            settings.putInt("key_boost_main_activity_create_time", count + 1);
        }
		
    }
    
    @Override
    protected void onDestroy() {
        // Unbound before super.onDestroy, mirroring the bind in onCreate.
        IconLoader.getInstance().unbindServicer(this);
        
        AccessibilityTipWindow.dismiss(false);
        
		super.onDestroy();
    }
    
    protected BoostMainPresenter createController() {
        return new BoostMainPresenter(this);
    }

    @Override
    public void onBackPressed() {
        if (!((BoostMainPresenter) getPresenter()).handleBackPressed()) {
            // An IllegalStateException from the default back action is printed and swallowed, so
            // the activity stays open.
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public static Intent createIntentWithRamPercentage(Context context,
														float percentage,
														int reportSource) {
		// Gives the same intent as createIntent, plus the RAM percentage as a float extra.
		Intent intent = createIntent(context, reportSource);
		intent.putExtra("extra_key_in_used_ram_percentage", percentage);
		return intent;
	}

    public static Intent createIntent(Context context, int reportSource) {
		Intent intent = new Intent(context, BoostMainActivity.class);
		intent.putExtra("extra_for_enter_statistics", reportSource);
		
		// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start one. Activity
		// contexts start it in their own task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		return intent;
	}
}
