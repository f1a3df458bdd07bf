package com.zendetra.supers.booster;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zendetra.supers.booster.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreen() {
        TestApp.started();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(home.findViewById(R.id.home_drawer_layout));
        assertTrue(!home.isFinishing());
    }
}
