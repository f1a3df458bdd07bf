/*
 * Entry screen for cleaning, built on a base class that guards privacy confirmation. The screen
 * logic lives in a CleanMainDelegate returned as the presenter. onCreate binds the icon loader,
 * reports the entry source and posts a delayed runnable. Back presses go to the delegate first.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardFragmentActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

/**
 * 清理界面
 */
public class CleanMainActivity extends PrivacyConfirmGuardFragmentActivity{
	
	@Override
	protected ActivityPresenter createPresenter() {
		return checkPrivacyAgreed();
	}
	
	protected CleanMainDelegate checkPrivacyAgreed() {
		return new CleanMainDelegate(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass receives null, so no saved state is restored when the activity is
		// re-created.
		super.onCreate(null);
		IconLoader.ensureInitSingleton(getApplicationContext());
		IconLoader.getInstance().bindServicer(this);
		Intent intent = getIntent();
		if(intent != null) {
			int from = intent.getIntExtra("extra_for_enter_statistics", -1);
			if(from != -1) {
				StatisticsReporter.report("clean_enter", from);
			}
		}
		
		// The runnable runs on the main thread 1000 ms later and holds a reference to this
		// activity.
		BCleanerApplication.postToMainThreadDelayed(new PostCleanEventRunnable(this), 1000L);
	}
	
	@Override
	public void onBackPressed() {
		// The default back runs only when the delegate returns false; if it throws
		// IllegalStateException, the activity finishes instead.
		if(!((CleanMainDelegate)getPresenter()).handleBackPressed()) {
			try {
				super.onBackPressed();
			}catch(IllegalStateException ise) {
				finish();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The icon loader is unbound before the superclass teardown.
		IconLoader.getInstance().unbindServicer(this);
		super.onDestroy();
	}

	public static Intent createIntent(Context ctx, int from) {
		Intent intent = new Intent(ctx, CleanMainActivity.class);
        intent.putExtra("extra_for_enter_statistics", from);
        if(!(ctx instanceof Activity)) {
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		return intent;
	}
	
}
