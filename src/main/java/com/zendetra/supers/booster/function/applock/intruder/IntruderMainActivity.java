/*
 * Main intruder screen whose behaviour lives in an IntruderMainController presenter. onCreate also
 * creates a HomeKeyWatcher with a callback bound to this activity. closeActivity unregisters that
 * watcher; onDestroy calls it without finishing. A back press goes to the presenter first and only
 * falls through to the default handling when the presenter declines it.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.os.Bundle;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.service.HomeKeyWatcher;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;

public class IntruderMainActivity extends BaseFragmentActivity {
    /**
     * Null until initService runs, which is why closeActivity checks for null.
     */
    private HomeKeyWatcher serviceHelper = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ColorStatusBarUtil.transparentStatusBar(this);
        setContentView(R.layout.activity_intruder_main);
        initService();
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new IntruderMainController(this);
    }

    public void initService() {
        this.serviceHelper = new HomeKeyWatcher(this, new IntruderMainCallback(this));
    }

    // Stops the watcher and, if requested, closes this screen
    final void closeActivity(boolean finishScreen) {
        if (this.serviceHelper != null) {
            this.serviceHelper.unregister();
        }
        if (finishScreen) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When the presenter returns true it has used the press. Otherwise the default back
        // handling runs, and an IllegalStateException from it is printed instead of crashing the
        // screen.
        if (!getPresenter().handleBackPressed()) {
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes false because the activity is already being destroyed, so only the watcher needs
        // stopping.
        closeActivity(false);
    }
}
