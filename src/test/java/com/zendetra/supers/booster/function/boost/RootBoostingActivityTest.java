package com.zendetra.supers.booster.function.boost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.boost.activity.RootBoostingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RootBoostingActivityTest {

    private static String text(RootBoostingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutRootKillsTheAppsDirectly() {
        TestApp.started();
        RunningAppModel one = new RunningAppModel();
        one.packageName = "com.example.one";
        one.label = "one";
        one.memory = 2048;
        SharedDataStore.put("key_to_boost_running_apps", new ArrayList<>(Arrays.asList(one)));
        RootBoostingActivity activity = Robolectric.buildActivity(RootBoostingActivity.class).setup().get();

        Device.frames(activity.findViewById(R.id.memory_boosting_anim_view), 3);
        assertEquals("com.example.one", shadowOf(Device.activityManager()).getBackgroundPackage());
        assertEquals("1/1", text(activity, R.id.memory_boosting_process_progress));
        assertEquals("2.0MB", text(activity, R.id.memory_boosting_process_ram_size)
                + text(activity, R.id.memory_boosting_process_ram_unit));
    }
}
