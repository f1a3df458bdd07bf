/*
 * Ignore list screen driven by IgnoreListPresenter. It keeps an IconLoader binding from onCreate
 * to onDestroy, marks the whitelist as used, and reports the entry source when there is one. Back
 * is offered to the presenter first.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.function.functionad.view.WhitelistCard;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

public class IgnoreListActivity extends BaseFragmentActivity {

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
        
        // Records the whitelist screen as used under this key on every create.
        WhitelistCard.markUsed(this, "key_whitelist_activity_used");
        
        Intent intent = getIntent();
        if (intent != null) {
        	int from = intent.getIntExtra("extra_for_enter_statistics", -1);
        	// -1 means no source extra was set. Only a real source is reported as ig_whlist_enter,
        	// for example source 3 reports ig_whlist_enter with 3.
        	if (from != -1) {
        		StatisticsReporter.report("ig_whlist_enter", from);
        	}
        }
        
    }

    @Override
    protected void onDestroy() {
        IconLoader.getInstance().unbindServicer(this);
        super.onDestroy();
    }

    protected IgnoreListPresenter createController() {
        return new IgnoreListPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when handleBackPressed returns false.
        if (!((IgnoreListPresenter) getPresenter()).handleBackPressed()) {
            super.onBackPressed();
        }
    }

    public static Intent createIntent(Context context, int reportSouce) {
		Intent intent = new Intent(context, IgnoreListActivity.class);
		// setFlags replaces any existing flags and always sets NEW_TASK.
		// BoostMainActivity.createIntent instead adds NEW_TASK only for contexts that are not
		// activities.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra_for_enter_statistics", reportSouce);
		return intent;
	}
}
