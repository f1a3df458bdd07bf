/*
 * Declares what a home view offers: adding buttons, text, icon and shuffle items, showing or
 * hiding its dialog, refreshing, and reporting visibility.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;

import com.zendetra.supers.booster.function.shuffle.model.ShuffleState;

public interface HomeViewActions {
    void addButton(int iconRes, int showText, View.OnClickListener l);

    void addTextItem(int colorRes, int titleRes, String text);

    void addIconItem(int iconRes, View.OnClickListener l);

    void addShuffleItem(ShuffleState state, int titleRes, int showText, String text);

    void showDialog();

    void hideDialog();

    void refresh();

    boolean isVisible();
}
