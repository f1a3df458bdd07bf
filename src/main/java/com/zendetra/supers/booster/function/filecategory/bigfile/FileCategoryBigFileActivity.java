/*
 * Hosts the big-file screen: the base activity gets its presenter through createPresenter, and
 * back presses go to that presenter first, with default back handling only when it reports the
 * press unhandled.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;

/**
 * FileCategoryBigFileActivity is a Big file controller.
 */

public class FileCategoryBigFileActivity extends BaseFragmentActivity {


    public static Intent getLaunchIntent(Context c) {
        Intent intent = new Intent();
        intent.setClass(c, FileCategoryBigFileActivity.class);
        // NEW_TASK lets callers holding a non-activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return createController();
    }


    protected FileCategoryBigFilePresenter createController() {
        return new FileCategoryBigFilePresenter(this);
    }

    @Override
    public void onBackPressed() {
        // The cast holds because createPresenter always returns a FileCategoryBigFilePresenter.
        if (!((FileCategoryBigFilePresenter)getPresenter()).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
