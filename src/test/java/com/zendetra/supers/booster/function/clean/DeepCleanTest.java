package com.zendetra.supers.booster.function.clean;

import static com.zendetra.supers.booster.function.clean.CleanScreens.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.activity.DeepCachePromoteActivity;
import com.zendetra.supers.booster.function.clean.deep.facebook.FacebookImgActivity;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappBackupActivity;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappFileActivity;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappImgActivity;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappVideoActivity;
import com.zendetra.supers.booster.function.filecategory.deepclean.facebook.FacebookDeepCleanActivity;
import com.zendetra.supers.booster.function.filecategory.deepclean.whatsapp.WhatsAppDeepCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders the WhatsApp and Facebook deep clean look in are hidden in raw/dc0 and raw/dc1 and
 * stay undecoded, and neither app is installed here: their scans hold nothing, and the screens
 * show that and open empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DeepCleanTest {

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Opens the screen and returns the texts it shows once laid out. */
    private static List<String> shown(Activity activity) throws Exception {
        frames(activity, 5, () -> false);
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void promoteShowsWhatTheScanFoundAndOpensTheDeepClean() throws Exception {
        Application app = TestApp.started();
        DeepCachePromoteActivity promote = open(new Intent(app, DeepCachePromoteActivity.class),
                DeepCachePromoteActivity.class);
        assertTrue(shown(promote).contains(app.getString(R.string.uninstall_dialog_message_2) + "0B"));
        // The tip beside the box ticks it: the promote is not shown again.
        promote.findViewById(R.id.deep_cache_promote_dismiss_tips).performClick();
        assertTrue(((CheckBox) promote.findViewById(R.id.deep_cache_promote_checkbox)).isChecked());
        promote.findViewById(R.id.deep_cache_promote_btn_ok).performClick();
        assertEquals(WhatsAppDeepCleanActivity.class.getName(),
                shadowOf(promote).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppComponents.getInstance().getAppPreferences().isDeepCachePromote());
        frames(promote, 30, promote::isFinishing);
        assertTrue(promote.isFinishing());
    }

    @Test
    public void whatsAppScreensShowNoMedia() throws Exception {
        Application app = TestApp.started();
        WhatsAppDeepCleanActivity deep = open(WhatsAppDeepCleanActivity.createIntent(app),
                WhatsAppDeepCleanActivity.class);
        List<String> cards = shown(deep);
        assertTrue(cards.contains(app.getString(R.string.deep_clean_whatsapp_no_cache)));
        assertTrue(cards.contains(app.getString(R.string.deep_clean_whatsapp_no_gallery)));
        // A card without files opens nothing (past the privacy page the screen asks for).
        while (shadowOf(deep).getNextStartedActivity() != null) {
            continue;
        }
        View list = deep.findViewById(R.id.common_deep_clean_single_list);
        CleanScreens.row(list, R.id.complete_desc, app.getString(R.string.deep_clean_whatsapp_no_gallery))
                .findViewById(R.id.bottom).performClick();
        assertNull(shadowOf(deep).getNextStartedActivity());

        assertEmpty(open(new Intent(app, WhatsappImgActivity.class), WhatsappImgActivity.class),
                app.getString(R.string.deep_clean_whatsapp_no_gallery));
        assertEmpty(open(new Intent(app, WhatsappVideoActivity.class), WhatsappVideoActivity.class),
                app.getString(R.string.common_no_content));
        assertEmpty(open(new Intent(app, WhatsappFileActivity.class).putExtra("type", 0),
                WhatsappFileActivity.class), app.getString(R.string.common_no_content));
        assertEmpty(open(new Intent(app, WhatsappFileActivity.class).putExtra("type", 1),
                WhatsappFileActivity.class), app.getString(R.string.common_no_content));
        assertEmpty(open(new Intent(app, WhatsappBackupActivity.class), WhatsappBackupActivity.class),
                app.getString(R.string.deep_clean_whatsapp_no_backup));
    }

    @Test
    public void facebookScreensShowNoMedia() throws Exception {
        Application app = TestApp.started();
        List<String> cards = shown(open(FacebookDeepCleanActivity.createIntent(app), FacebookDeepCleanActivity.class));
        assertTrue(cards.contains(app.getString(R.string.facebook_deep_clean_title_fb_img)));
        assertTrue(cards.contains("0B"));
        assertEmpty(open(new Intent(app, FacebookImgActivity.class), FacebookImgActivity.class),
                app.getString(R.string.common_no_content));
    }

    @Test
    public void facebookImageScreenTurnsWithTheDevice() throws Exception {
        Application app = TestApp.started();
        ActivityController<FacebookImgActivity> screen =
                Robolectric.buildActivity(FacebookImgActivity.class, new Intent(app, FacebookImgActivity.class)).setup();
        // Turning the phone makes the system build the screen and its restored lists again.
        screen.recreate();
        assertEmpty(screen.get(), app.getString(R.string.common_no_content));
    }

    /** The screen says it has nothing, and its clean button stays off. */
    private static void assertEmpty(Activity screen, String tip) throws Exception {
        assertTrue(shown(screen).contains(tip));
        assertFalse(screen.findViewById(R.id.common_round_button_icon).isEnabled());
    }
}
