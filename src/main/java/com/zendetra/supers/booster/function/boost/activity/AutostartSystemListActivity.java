/*
 * Fragment activity driven by AutostartSystemListController. It keeps an IconLoader binding from
 * onCreate to onDestroy and offers the back key to the controller first.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

public class AutostartSystemListActivity extends BaseFragmentActivity {

    @Override
    protected ActivityPresenter createPresenter() {
        return createController();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state means fragments are not restored, so the
        // controller always adds a new one.
        super.onCreate(null);

        IconLoader.ensureInitSingleton(getApplicationContext());
        // Bound here and unbound in onDestroy, before super.onDestroy.
        IconLoader.getInstance().bindServicer(this);
    }

    @Override
    protected void onDestroy() {
        IconLoader.getInstance().unbindServicer(this);
        super.onDestroy();
    }

    protected AutostartSystemListController createController() {
        return new AutostartSystemListController(this);
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when handleBackPressed returns false.
        if (!((AutostartSystemListController) getPresenter()).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
