/*
 * Host activity for ImmersiveBoostDoneController, which creates and drives its fragments.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;

public class ImmersiveNormalBoostDoneActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null is passed instead of savedInstanceState, so the base class never sees saved state.
        super.onCreate(null);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return createBoostDoneController();
    }

    protected ImmersiveBoostDoneController createBoostDoneController() {
        return new ImmersiveBoostDoneController(this);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the presenter's handleBackPressed returns false.
        if (!((ImmersiveBoostDoneController) getPresenter()).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
