package com.zendetra.supers.booster.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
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
     * A downloaded language package from the list is offered on the language screen; picking it
     * stores the choice and the app's texts come from the package.
     */
    /**
     * A German package downloaded earlier, and the language list naming it; the app itself still
     * in English.
     */
    private static LanguageManager germanInstalled() throws Exception {
        LanguageManager manager = AppComponents.getInstance().getLanguageManager();
        try (FileOutputStream out = new FileOutputStream(LanguageStorage.getLanguageFile(manager.context, "de_DE"))) {
            out.write(("<resources><string name=\"app_name\">Turbo Putzer</string>"
                    + "<string name=\"menu_setting\">Einstellungen</string></resources>").getBytes("UTF-8"));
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

    @Test
    public void pickingAnInstalledPackageSwitchesTheAppsTexts() throws Exception {
        TestApp.started();
        // The app list loads after this start's settings, so they are in place from here on.
        TestApp.idleUntil(() -> CacheManager.getInstance().isLoaded());
        LanguageManager manager = germanInstalled();

        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("Deutsch".equals(((LanguageBean) list.getItemAtPosition(i)).getDisplayName())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("Deutsch", ((TextView) list.getChildAt(row).findViewById(R.id.language_name)).getText().toString());
        list.getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("de_DE", AppComponents.getInstance().getAppPreferences().getUserLang());
        assertEquals("de_DE", manager.getCurrentLanguage());
        assertTrue(((LanguageBean) list.getItemAtPosition(row)).isInUse());
        Context texts = BCleanerApplication.getAppHelperInstance();
        assertEquals("Turbo Putzer", texts.getString(R.string.app_name));
        assertEquals("Einstellungen", texts.getString(R.string.menu_setting));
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
