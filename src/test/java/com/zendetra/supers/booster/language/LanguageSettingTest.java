package com.zendetra.supers.booster.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.menu.activity.MenuSettingV2Activity;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.language.activity.LanguageSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {

    /**
     * A German package downloaded earlier, and the language list naming it; the app itself still
     * in English.
     */
    private static LanguageManager germanInstalled() throws Exception {
        LanguageManager manager = AppComponents.getInstance().getLanguageManager();
        try (FileOutputStream out = new FileOutputStream(LanguageStorage.getLanguageFile(manager.context, "de_DE"))) {
            out.write(("<resources><string name=\"app_name\">Turbo Putzer</string>"
                    + "<string name=\"menu_setting\">Einstellungen</string>"
                    + "<string name=\"menu_general_setting_language\">Sprache</string></resources>").getBytes("UTF-8"));
        }
        manager.switchLanguage("en_US");
        // The language list as the server's answer hands it over.
        String list = "[{\"lang\":\"de_DE\",\"name\":\"Deutsch\",\"url\":\"https://lang.example/de.lsr\"}]";
        manager.new LanguageListListener().onResponse(list);
        // Where a screen of this run looks for the cached list (the same place in a fresh process).
        LanguageStorage.saveLanguageList(BCleanerApplication.getAppContext(), list);
        return manager;
    }

    /** Back to English, which later tests in this process expect. */
    @After
    public void english() {
        AppComponents.getInstance().getLanguageManager().switchLanguage("en_US");
    }

    /** The drawer row of the home screen, found by its text. */
    private static View drawerRow(HomeActivity home, String title) {
        ViewGroup list = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_drawer_layout)).getChildAt(1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (name != null && title.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity screen, int group, int id) {
        return ((TextView) screen.findViewById(group).findViewById(id)).getText().toString();
    }

    /** Taps the row that shows the language's name; gives the row's entry. */
    private static LanguageBean pick(ListView list, String language) {
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (language.equals(((TextView) list.getChildAt(i).findViewById(R.id.language_name)).getText().toString())) {
                list.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return (LanguageBean) list.getItemAtPosition(i);
            }
        }
        throw new AssertionError(language + " not listed");
    }

    /** What the tap started, as the system would start it. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (!type.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Home, drawer, Settings, Language, Deutsch (a downloaded package): the choice is stored, the
     * open screens re-read their texts in German and the screens opened afterwards show it; English
     * brings English back.
     */
    @Test
    public void aChosenLanguageReachesTheScreens() throws Exception {
        TestApp.started();
        TestApp.idleUntil(() -> CacheManager.getInstance().isLoaded());
        LanguageManager manager = germanInstalled();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.toggleDrawer();
        drawerRow(home, "Settings").performClick();
        MenuSettingV2Activity settings = opened(home, MenuSettingV2Activity.class);
        settings.findViewById(R.id.language_general_group_setting_setting_v2).findViewById(R.id.menu_module_item).performClick();
        LanguageSettingActivity languages = opened(settings, LanguageSettingActivity.class);
        ListView list = (ListView) languages.findViewById(R.id.listView);
        assertTrue(pick(list, "Deutsch").isInUse());

        assertEquals("de_DE", AppComponents.getInstance().getAppPreferences().getUserLang());
        assertEquals("de_DE", manager.getCurrentLanguage());
        assertEquals("Turbo Putzer", BCleanerApplication.getAppHelperInstance().getString(R.string.app_name));
        assertEquals("Sprache", text(languages, R.id.title, R.id.common_title_text));
        assertEquals("Einstellungen", text(settings, R.id.title_setting_setting_v2, R.id.common_title_text));
        assertEquals("Sprache", text(settings, R.id.language_general_group_setting_setting_v2, R.id.menu_module_item_name));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(drawerRow(again, "Einstellungen"));
        MenuSettingV2Activity newSettings = Robolectric.buildActivity(MenuSettingV2Activity.class).setup().get();
        assertEquals("Einstellungen", text(newSettings, R.id.title_setting_setting_v2, R.id.common_title_text));

        pick(list, "English");
        assertEquals("Settings", text(settings, R.id.title_setting_setting_v2, R.id.common_title_text));
        assertEquals("Language", text(newSettings, R.id.language_general_group_setting_setting_v2, R.id.menu_module_item_name));
        assertNotNull(drawerRow(Robolectric.buildActivity(HomeActivity.class).setup().get(), "Settings"));
    }

    /** On a German phone the home screen offers the German package; OK switches to it. */
    @Test
    public void homeOffersThePhonesLanguage() throws Exception {
        TestApp.started();
        // The app list loads after this start's settings, so they are in place from here on.
        TestApp.idleUntil(() -> CacheManager.getInstance().isLoaded());
        LanguageManager manager = germanInstalled();
        AppComponents.getInstance().getSettingsCache().putString("key_language_apply_tip", "");
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            ShadowLooper.idleMainLooper();
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            tip.findViewById(R.id.confirm_common_dialog_confirm).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("de_DE", manager.getCurrentLanguage());
        } finally {
            Locale.setDefault(phone);
        }
    }
}
