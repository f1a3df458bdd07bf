package com.zendetra.supers.booster.core;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.zendetra.supers.booster.language.LanguageManager;

import java.util.Locale;

/**
 * The app's resources in the language chosen through LanguageManager. A built-in language just
 * sets the locale; for a downloaded language package its texts win and the rest comes from the
 * en_US resources.
 */
public class LocaleResources extends Resources {

    private final Resources base;
    private final LanguageManager languageManager;

    @SuppressWarnings("deprecation")
    public LocaleResources(Resources base, LanguageManager languageManager) {
        super(base.getAssets(), base.getDisplayMetrics(), new Configuration(base.getConfiguration()));
        this.base = base;
        this.languageManager = languageManager;
    }

    @SuppressWarnings("deprecation")
    public void setLocale(String language, String country) {
        Configuration config = new Configuration(getConfiguration());
        config.locale = country == null ? new Locale(language) : new Locale(language, country);
        updateConfiguration(config, getDisplayMetrics());
    }

    /**
     * Takes over a changed system configuration (orientation, density, ...) but keeps the chosen
     * locale.
     */
    @SuppressWarnings("deprecation")
    public void refresh() {
        Configuration config = new Configuration(base.getConfiguration());
        config.locale = getConfiguration().locale;
        updateConfiguration(config, base.getDisplayMetrics());
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        // isCurrentLanguageDownloaded is true for built-in languages, which need no lookup.
        if (languageManager != null && !languageManager.isCurrentLanguageDownloaded()) {
            String text = languageManager.getString(id);
            if (text != null) {
                return text;
            }
        }
        return super.getText(id);
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        if (languageManager != null && !languageManager.isCurrentLanguageDownloaded()) {
            String[] texts = languageManager.getStringArray(id);
            if (texts != null) {
                return texts;
            }
        }
        return super.getStringArray(id);
    }
}
