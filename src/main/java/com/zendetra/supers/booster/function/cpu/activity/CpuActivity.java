/*
 * Hosts the CPU screen. The presenter is a CpuActivityController built by createController. The
 * shared icon loader is created and bound to this activity for its lifetime. Back presses go to
 * the controller first.
 */
package com.zendetra.supers.booster.function.cpu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardFragmentActivity;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

public class CpuActivity extends PrivacyConfirmGuardFragmentActivity {
    @Override
    protected ActivityPresenter createPresenter() {
        // createController is protected and overridable, but onBackPressed casts getPresenter() to
        // CpuActivityController, so any override must still return one.
        return createController();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate((Bundle)null);
        // The singleton must exist before getInstance is called on the next line, and it is built
        // from the application context.
        IconLoader.ensureInitSingleton(this.getApplicationContext());
        IconLoader.getInstance().bindServicer(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy, pairing with the bind done in onCreate.
        IconLoader.getInstance().unbindServicer(this);
        super.onDestroy();
    }

    protected CpuActivityController createController() {
        return new CpuActivityController(this);
    }

    @Override
    public void onBackPressed() {
        // A true result means the controller consumed the press; otherwise default back handling
        // runs.
        if (!((CpuActivityController)getPresenter()).handleBackPressed()) {
            // An IllegalStateException from the default handling is printed and swallowed instead
            // of crashing the activity.
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds an explicit intent for this activity; setFlags replaces any existing flags rather
     * than adding to them.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CpuActivity.class);
        intent.setFlags(268435456);
        return intent;
    }
}
