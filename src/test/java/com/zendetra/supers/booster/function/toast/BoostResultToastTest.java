package com.zendetra.supers.booster.function.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostResultToastTest {

    private static List<View> windows(Application app) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /** After a boost the result toast shows the freed amount in its own window, then goes. */
    @Test
    public void boostResultToastShowsTheFreedAmountForSevenSeconds() {
        Application app = TestApp.started();
        // A toast shown within 20 s of another shows the plain "optimised" text instead.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        int before = windows(app).size();
        BoostAdToastController toast = new BoostAdToastController(3);
        toast.prepareAd();
        toast.scheduleDisplay(5_000_000f);
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertEquals(before, windows(app).size());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        List<View> shown = windows(app);
        assertEquals(before + 1, shown.size());
        TextView size = (TextView) shown.get(shown.size() - 1).findViewById(R.id.size);
        assertTrue(size.getText().toString(), size.getText().toString().contains("4882"));

        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(before, windows(app).size());
        toast.destroy();
    }
}
