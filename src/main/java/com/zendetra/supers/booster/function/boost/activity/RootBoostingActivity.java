/*
 * Shell activity for RootBoostingPresenter. onCreate drops saved state, each new intent makes the
 * presenter set up its fragment again, and back is offered to the presenter first.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;

public class RootBoostingActivity extends BaseFragmentActivity {

    @Override
    protected ActivityPresenter createPresenter() {
        return createController();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null drops the saved state, so fragments are not restored.
        super.onCreate(null);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        ((RootBoostingPresenter) getPresenter()).setupFragment();
        
    }

    protected RootBoostingPresenter createController() {
        return new RootBoostingPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when handleBackPressed returns false.
        if (!((RootBoostingPresenter) getPresenter()).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
