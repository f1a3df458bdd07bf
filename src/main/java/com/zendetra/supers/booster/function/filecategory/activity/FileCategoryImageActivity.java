/*
 * Hosts the image category screens, whose behaviour comes from an ImageFragmentController chosen
 * from the launch intent. The base activity asks createPresenter for that controller. An empty or
 * "entry_album_fragment" entry_key gives the default controller, while any other key is passed on
 * together with the intent extras. Back presses go to the controller first and reach the default
 * handling only when it declines.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.function.filecategory.image.ImageFragmentController;

public class FileCategoryImageActivity extends BaseFragmentActivity {

    @Override
    protected ActivityPresenter createPresenter() {
        return createEntryModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // null is passed so the base class restores no saved state.
        super.onCreate(null);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FileCategoryImageActivity.class);
        // NEW_TASK lets the caller start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    protected ImageFragmentController createEntryModel() {
        Intent intent = getIntent();
        String entryKey = intent.getStringExtra("entry_key");
        Bundle args = intent.getExtras();
        ImageFragmentController controller;
        if (TextUtils.isEmpty(entryKey) || "entry_album_fragment".equals(entryKey)) {
            controller = new ImageFragmentController(this);
        } else {
            controller = new ImageFragmentController(this, entryKey, args);
        }
        return controller;
    }

    @Override
    public void onBackPressed() {
        if (!((ImageFragmentController) getPresenter()).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
