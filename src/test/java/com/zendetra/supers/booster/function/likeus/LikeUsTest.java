package com.zendetra.supers.booster.function.likeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zendetra.supers.booster.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LikeUsTest {

    /** A tap on the like-us notification opens the app's Facebook page; other actions do nothing. */
    @Test
    public void notificationTapOpensTheFacebookPage() {
        Application app = TestApp.started();
        LikeUsBroadcastReceiver receiver = new LikeUsBroadcastReceiver();
        receiver.onReceive(app, new Intent("other_action"));
        assertNull(shadowOf(app).getNextStartedActivity());

        receiver.onReceive(app, new Intent(LikeUsNotificationManager.ACTION_CLICK));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("fb://page/123456789012345", page.getDataString());
    }
}
