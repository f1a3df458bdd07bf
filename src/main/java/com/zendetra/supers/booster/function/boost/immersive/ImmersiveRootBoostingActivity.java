/*
 * Host activity whose fragments are created and switched by ImmersiveBoostingController.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;

public class ImmersiveRootBoostingActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is replaced by null before it reaches the base class, so no saved
        // state is restored there.
        super.onCreate(null);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return createBoostingController();
    }

    protected ImmersiveBoostingController createBoostingController() {
        return new ImmersiveBoostingController(this);
    }

    @Override
    public void onBackPressed() {
        // The presenter may consume the back press; only a false result falls through to the
        // default handling.
        if (!((ImmersiveBoostingController) getPresenter()).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
