package com.zendetra.supers.booster.function.shuffle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShuffleTest {

    /**
     * The shuffle icon on the home screen opens the balloon screen; balloons fly while an ad is
     * sought, and as none comes the screen says so.
     */
    @Test
    public void shuffleIconOpensBalloonsThatEndInTheNoAdsNotice() {
        Application app = TestApp.started();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // What the home screen opened itself.
        }
        home.findViewById(R.id.home_page_title_icon_shuffle).performClick();
        Intent shuffle = shadowOf(app).getNextStartedActivity();
        assertEquals(ShuffleLoadingActivity.class.getName(), shuffle.getComponent().getClassName());

        ShuffleLoadingActivity balloons = Robolectric.buildActivity(ShuffleLoadingActivity.class, shuffle).setup().get();
        ViewGroup container = balloons.container;
        TestApp.idleUntil(() -> container.getChildCount() > 3);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog noAds = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.shuffle_no_ads_title),
                ((TextView) noAds.findViewById(R.id.confirm_dialog_style6_message)).getText().toString());
    }
}
