package com.zendetra.supers.booster.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.clean.activity.CleanMainActivity;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.message.popup.RemotePopUpDialogActivity;
import com.zendetra.supers.booster.service.GuardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RemoteMessageTest {

    /** A popup message as the cloud sends it: clean action, for devices with the given memory. */
    private static String popup(long id, String memoryRangeMb) {
        return "{\"d_type\":2,\"message_id\":" + id + ",\"title\":\"Phone is slow\",\"content\":\"Clean it\","
                + "\"banner\":\"\",\"icon\":\"\",\"action_type\":2,\"action_param\":\"\",\"warm_type\":\"\","
                + "\"button1_name\":\"Clean\",\"cancel_button\":1,\"is_root\":2,\"is_buy\":2,\"is_applock\":2,"
                + "\"is_window\":2,\"is_notification_toggle\":2,\"memorys\":\"" + memoryRangeMb + "\","
                + "\"country\":\"\",\"env_pop\":\"\",\"scene_type\":\"\",\"scene_param\":\"\"}";
    }

    @Test
    public void receivedPopupMessageShowsAndLeadsToItsAction() {
        Application app = TestApp.started();
        MessageManager manager = MessageManager.getInstance();
        // Messages are taken once the app list and the file categories are loaded.
        TestApp.idleUntil(() -> manager.resolveResourcePath("none") == null);
        String action = "com.zendetra.supers.booster.message.ACTION_WE_CLOUD_MSG_RECEIVE";
        manager.new MsgReceiver().onReceive(app, new Intent(action).putExtra("msg_content_key", popup(71, "100000,")));
        ShadowLooper.idleMainLooper();
        assertNull("a message for bigger phones is dropped", shadowOf(app).getNextStartedActivity());

        manager.new MsgReceiver().onReceive(app, new Intent(action).putExtra("msg_content_key", popup(72, ",100000")));
        ShadowLooper.idleMainLooper();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(RemotePopUpDialogActivity.class.getName(), shown.getComponent().getClassName());

        RemotePopUpDialogActivity popup = Robolectric.buildActivity(RemotePopUpDialogActivity.class, shown).setup().get();
        assertEquals("Phone is slow", ((TextView) popup.findViewById(R.id.remote_pop_up_text_title)).getText().toString());
        popup.findViewById(R.id.remote_pop_up_text_btn_ok).performClick();
        assertTrue(popup.isFinishing());
        Intent transit;
        do {
            transit = shadowOf(app).getNextStartedService();
        } while (transit.getIntExtra("extra_key_command", 1) != 3);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // What the popup itself started.
        }
        Robolectric.buildService(GuardService.class, transit).create().startCommand(0, 1);
        // The action's screen, over the home screen started below it.
        assertEquals(CleanMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A phone with an Italian SIM, set to Turkish, gets the popup the cloud sends for "IT": the
     * codes on both sides are upper-cased without the Turkish dotted capital I.
     */
    @Test
    public void popupForTheSimCountryShowsOnATurkishPhone() {
        Application app = TestApp.started();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("it");
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            MessageManager manager = MessageManager.getInstance();
            TestApp.idleUntil(() -> manager.resolveResourcePath("none") == null);
            String forItaly = popup(73, ",100000").replace("\"country\":\"\"", "\"country\":\"IT\"");
            manager.new MsgReceiver().onReceive(app, new Intent("com.zendetra.supers.booster.message.ACTION_WE_CLOUD_MSG_RECEIVE")
                    .putExtra("msg_content_key", forItaly));
            ShadowLooper.idleMainLooper();
            Intent shown = shadowOf(app).getNextStartedActivity();
            assertEquals(RemotePopUpDialogActivity.class.getName(), shown.getComponent().getClassName());
        } finally {
            Locale.setDefault(phone);
        }
    }
}
