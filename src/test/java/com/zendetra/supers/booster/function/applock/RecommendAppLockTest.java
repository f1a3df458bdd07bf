package com.zendetra.supers.booster.function.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.function.applock.activity.AppLockPreActivity;
import com.zendetra.supers.booster.function.applock.activity.RecommendAppLockActivity;
import com.zendetra.supers.booster.function.applock.model.bean.PackageBean;
import com.zendetra.supers.booster.service.GuardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The suggestion to lock the apps found in use: it names them, and agreeing opens the app lock
 * setup through the guard service.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppLockTest {

    @Test
    public void namesTheAppsAndAgreeingOpensTheSetup() {
        Application app = (Application) AppLockFixture.start();
        SharedDataStore.put("key_recommend_app_lock_app_usage_beans", new ArrayList<PackageBean>());
        assertTrue(Robolectric.buildActivity(RecommendAppLockActivity.class).setup().get().isFinishing());

        AppLockFixture.install("com.example.chat", "Chat");
        AppLockFixture.install("com.example.mail", "Mail");
        try {
            announcedAppsAreNamedAndAgreeingOpensTheSetup(app);
        } finally {
            // Uninstalled again, so the app's package cache keeps nothing the next test lacks.
            for (String pkg : new String[]{"com.example.chat", "com.example.mail"}) {
                shadowOf(app.getPackageManager()).removePackage(pkg);
                BCleanerApplication.postEvent(new AppLockToggleEvent(pkg));
            }
            AppLockFixture.settle();
        }
    }

    private static void announcedAppsAreNamedAndAgreeingOpensTheSetup(Application app) {
        // What the app's package receiver posts for a new package. (Its receiver is registered
        // with the first test's application only, so later tests post this themselves.)
        for (String pkg : new String[]{"com.example.chat", "com.example.mail"}) {
            BCleanerApplication.postEvent(new NameHolder(pkg));
        }
        AppLockFixture.settle();
        SharedDataStore.put("key_recommend_app_lock_app_usage_beans", new ArrayList<PackageBean>(Arrays.asList(
                new PackageBean("com.example.chat"), new PackageBean("com.example.mail"))));
        RecommendAppLockActivity activity = Robolectric.buildActivity(RecommendAppLockActivity.class).setup().get();
        assertEquals(Html.fromHtml(activity.getString(R.string.recommend_app_lock_dialog_desc, "Chat、Mail")).toString(),
                ((TextView) activity.findViewById(R.id.recommend_app_lock_dialog_desc_tv)).getText().toString());

        activity.findViewById(R.id.recommend_app_lock_dialog_yes_btn).performClick();
        assertTrue(activity.isFinishing());
        Intent command = shadowOf(app).getNextStartedService();
        while (command.getIntExtra("extra_key_command", -1) == -1) {
            command = shadowOf(app).getNextStartedService();
        }
        assertEquals(GuardService.class.getName(), command.getComponent().getClassName());
        Robolectric.buildService(GuardService.class, command).create().startCommand(0, 1).destroy();
        AppLockFixture.settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !AppLockPreActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AppLockPreActivity.class.getName(), next.getComponent().getClassName());
    }
}
