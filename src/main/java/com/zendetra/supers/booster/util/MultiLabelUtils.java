package com.zendetra.supers.booster.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An app's name in other languages, which tells the same app apart in reports from devices set
 * to different languages.
 */
public class MultiLabelUtils {

    private static final Locale[] LOCALES = {Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE};

    /**
     * Language tag to label, for each of the languages above whose label differs from the one the
     * device shows; empty when the app has no translated name or is not installed.
     */
    public static Map<String, String> getOtherAppLabel(PackageManager pm, String packageName) {
        Map<String, String> labels = new LinkedHashMap<String, String>();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info.labelRes == 0) {
                return labels;
            }
            String shown = String.valueOf(info.loadLabel(pm));
            Resources res = pm.getResourcesForApplication(info);
            try {
                for (Locale locale : LOCALES) {
                    Configuration config = new Configuration(res.getConfiguration());
                    config.setLocale(locale);
                    Resources localized = new Resources(res.getAssets(), res.getDisplayMetrics(), config);
                    String label = localized.getString(info.labelRes);
                    if (!label.equals(shown)) {
                        labels.put(locale.toString(), label);
                    }
                }
            } finally {
                res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Nothing to add for an app that is gone.
        } catch (Resources.NotFoundException e) {
            // The label is not a string resource.
        }
        return labels;
    }
}
