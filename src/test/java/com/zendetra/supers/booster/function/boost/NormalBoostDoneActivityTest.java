package com.zendetra.supers.booster.function.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.boost.activity.NormalBoostDoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NormalBoostDoneActivityTest {

    private static RunningAppModel app(String pkg, long kb) {
        RunningAppModel app = new RunningAppModel();
        app.packageName = pkg;
        app.memory = kb;
        return app;
    }

    @Test
    public void killsTheHandedAppsAndShowsTheFreedMemory() {
        TestApp.started();
        SharedDataStore.put("key_to_boost_running_apps",
                new ArrayList<>(Arrays.asList(app("com.example.one", 1024), app("com.example.two", 2048))));
        NormalBoostDoneActivity activity = Robolectric.buildActivity(NormalBoostDoneActivity.class).setup().get();

        Canvas canvas = Device.frames(activity.findViewById(R.id.memory_boosting_anim_view), 120);
        assertEquals("com.example.two", shadowOf(Device.activityManager()).getBackgroundPackage());
        // the freed size has counted up to 1 MB + 2 MB
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        assertEquals("3.0MB", drawn.getDrawnTextEvent(0).text);
        assertEquals("Freed", drawn.getDrawnTextEvent(1).text);
    }

    @Test
    public void closesWithNothingToBoost() {
        TestApp.started();
        SharedDataStore.put("key_to_boost_running_apps", new ArrayList<RunningAppModel>());
        NormalBoostDoneActivity activity = Robolectric.buildActivity(NormalBoostDoneActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
