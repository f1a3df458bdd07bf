package com.zendetra.supers.booster.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.zendetra.supers.booster.language.LanguageManager;

/**
 * Context whose resources follow the language chosen in the app, not only the system locale.
 * Before AppComponents exists (other processes, early startup) it serves the wrapped context's
 * resources.
 */
public class AppContext extends ContextWrapper {

    public AppContext(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        AppComponents components = AppComponents.getInstance();
        LanguageManager languageManager = components != null ? components.getLanguageManager() : null;
        if (languageManager != null) {
            return languageManager.getLocaleResources();
        }
        return super.getResources();
    }
}
