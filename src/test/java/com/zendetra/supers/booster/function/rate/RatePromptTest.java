package com.zendetra.supers.booster.function.rate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.rate.event.RatePromptEvent;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.receiver.ReceiverManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * After a clean frees more than 200 MB the home screen asks for a rating, once, when the Play
 * Store is there.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    private Application app;
    private ActivityController<HomeActivity> home;

    @Before
    public void playStoreInstalled() throws Exception {
        app = TestApp.started();
        TestApp.idleUntil(() -> CacheManager.getInstance().isLoaded());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addPackage(store, new PackageStats(store.packageName));
        // The system's broadcast, as the app's package receiver gets it.
        new ReceiverManager().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.android.vending")));
        TestApp.idleUntil(() -> CacheManager.getInstance().containsApp("com.android.vending"));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    private Dialog promptAfterClean(long freed) {
        BCleanerApplication.getEventBus().post(new RatePromptEvent(2, freed));
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof RateDialog && d.isShowing() ? d : null;
    }

    @Test
    public void rateAsksOnceAfterABigCleanAndLeadsToTheStore() {
        assertNull(promptAfterClean(100L << 20));
        Dialog dialog = promptAfterClean(300L << 20);
        assertTrue(dialog != null);
        dialog.findViewById(R.id.rate_dialog_right_btn).performClick();
        // The rating stage comes over the notice; its yes opens the store.
        android.view.View gp = dialog.findViewById(R.id.dialog_check);
        gp.findViewById(R.id.rate_dialog_right_btn).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(store), store.getData().toString().contains("com.zendetra.supers.booster"));
        assertFalse(dialog.isShowing());
        ShadowDialog.reset();
        assertNull(promptAfterClean(300L << 20));
    }

    /** Takes the store away again, so the app's package list holds no trace of it. */
    @After
    public void playStoreRemoved() {
        shadowOf(app.getPackageManager()).removePackage("com.android.vending");
        new ReceiverManager().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.vending")));
        TestApp.idleUntil(() -> !CacheManager.getInstance().containsApp("com.android.vending"));
    }
}
