package com.zendetra.supers.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.toggle.ToggleManager;
import com.zendetra.supers.booster.service.GuardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.SubscriberExceptionEvent;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The launcher's intent opens the home screen, whose texts are printed (the README's start
     * command runs this test alone).
     */
    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Application app = TestApp.started();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        assertEquals(HomeActivity.class.getName(), launcher.name);
        launch.setClassName(app, launcher.name);
        Activity home = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(home.findViewById(R.id.home_drawer_layout));
        assertTrue(!home.isFinishing());
        printTexts(home.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("home screen: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Every module loads and starts, no event handler fails on the way, and the guard service is
     * asked for.
     */
    @Test
    public void everyModuleStarts() {
        Application app = RuntimeEnvironment.getApplication();
        Failures failures = new Failures();
        BCleanerApplication.getEventBus().register(failures);
        TestApp.started();

        AppComponents components = AppComponents.getInstance();
        for (ServiceTask task : new ServiceTask[]{components.getSettingsCache(), components.getAppPreferences(),
                components.getConflictSettingsManager(), components.getLanguageManager(),
                components.getGameBoxManager(), BoostManager.getInstance(), FileCategoryManager.getInstance(),
                CpuProblemManager.getInstance()}) {
            assertTrue(task.getClass().getSimpleName(), task.isRunning());
        }
        assertNotNull(NotificationHub.getInstance());
        assertTrue(ToggleManager.isInitialized());
        assertEquals(new ArrayList<String>(), failures.seen);
        Intent guard = shadowOf(app).getNextStartedService();
        assertEquals(GuardService.class.getName(), guard.getComponent().getClassName());
    }

    public static class Failures {
        final List<String> seen = new ArrayList<String>();

        public void onEvent(SubscriberExceptionEvent event) {
            seen.add(event.causingSubscriber.getClass().getName() + ": " + event.throwable);
        }
    }
}
