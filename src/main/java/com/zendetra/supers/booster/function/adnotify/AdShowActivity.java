/*
 * Full-screen host for a notification ad: it always uses AdShowStyleTwo, lets it build the screen
 * in onCreate, and releases it in onDestroy before the base class tears down.
 */
package com.zendetra.supers.booster.function.adnotify;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseActivity;

public class AdShowActivity extends BaseActivity {

    private AdShowDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = new AdShowStyleTwo();
        delegate.setUpAd(this,savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        delegate.release();
        super.onDestroy();
    }

}
