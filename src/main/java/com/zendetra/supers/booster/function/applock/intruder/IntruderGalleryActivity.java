/*
 * Full-screen gallery of intruder photos with a transparent status bar. Its behaviour comes from
 * the IntruderGalleryHost presenter that createPresenter hands to the base activity.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;

public class IntruderGalleryActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status bar is made transparent before the layout is inflated.
        ColorStatusBarUtil.transparentStatusBar(this);
        setContentView(R.layout.activity_intruder_gallery);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new IntruderGalleryHost(this);
    }

    /**
     * Builds an explicit intent; callers start it from their own context.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, IntruderGalleryActivity.class);
    }
}
