package com.zendetra.supers.booster.function.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.boost.immersive.ImmersiveAccessibilityBoostActivity;
import com.zendetra.supers.booster.function.boost.immersive.ImmersiveAccessibilityBoostAidActivity;
import com.zendetra.supers.booster.function.boost.immersive.ImmersiveNormalBoostDoneActivity;
import com.zendetra.supers.booster.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** The boost started from outside the app: leaving its screens with back lands on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveBoostTest {

    @Before
    public void handOneApp() {
        TestApp.started();
        RunningAppModel one = new RunningAppModel();
        one.packageName = "com.example.one";
        one.label = "one";
        one.memory = 1024;
        SharedDataStore.put("key_to_boost_running_apps", new ArrayList<>(Arrays.asList(one)));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void accessibilityBoostOpensTheAidScreenAndGoesHomeOnBack() {
        Activity boost = Robolectric.buildActivity(ImmersiveAccessibilityBoostActivity.class).setup().get();
        Intent aidIntent = nextStarted();
        assertEquals(ImmersiveAccessibilityBoostAidActivity.class.getName(), aidIntent.getComponent().getClassName());
        assertTrue(aidIntent.getBooleanExtra("extra_boost_immediately", false));

        Activity aid = Robolectric.buildActivity(ImmersiveAccessibilityBoostAidActivity.class, aidIntent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        aid.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(aid.isFinishing());
        assertTrue(boost.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void doneScreenGoesHomeOnBack() {
        Activity done = Robolectric.buildActivity(ImmersiveNormalBoostDoneActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        done.onBackPressed();
        assertTrue(done.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
