/*
 * Implementers apply the language tips data passed to them.
 */
package com.zendetra.supers.booster.home.view;

import com.zendetra.supers.booster.language.LanguageTiper;

public interface LanguageAware {
    void applyLanguage(LanguageTiper.LanguageTipsBean bundle);
}
