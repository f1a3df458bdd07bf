package com.zendetra.supers.booster.core.font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's typefaces by number: 1 titles, 2 big numbers, 3 units, 4 bold headings. The app
 * ships no font files, so each number maps to one of the system's families.
 */
public class FontProvider {

    private static final FontProvider INSTANCE = new FontProvider();

    private static final String[] FAMILIES = {"sans-serif", "sans-serif-medium", "sans-serif-light",
            "sans-serif-condensed", "sans-serif"};

    public static FontProvider getInstance() {
        return INSTANCE;
    }

    /**
     * An unknown number gives the default family.
     */
    public Typeface getTypeface(Context context, int font, int style) {
        String family = font > 0 && font < FAMILIES.length ? FAMILIES[font] : FAMILIES[0];
        return Typeface.create(family, style);
    }

    /**
     * Keeps the view's current style.
     */
    public void applyTypeface(TextView view, int font) {
        Typeface current = view.getTypeface();
        view.setTypeface(getTypeface(view.getContext(), font, current != null ? current.getStyle() : Typeface.NORMAL));
    }
}
