package com.zendetra.supers.booster.function.rate.view;

/**
 * The two buttons of a rate dialog stage: the right one says yes, the left one no.
 */
public interface RateDialogClickListener {
    void onYes();

    void onNo();
}
