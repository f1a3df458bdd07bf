package com.zendetra.supers.booster.floatwindow.blackhole;

/**
 * Steps of the black hole animation that BlackHoleView reports back to BlackHoleManager.
 */
public interface BlackHoleCallback {
    /** The suck into the screen centre has ended; the app icons fly in next. */
    void onShow();

    /** The last icon has been swallowed; the hole dismisses next. */
    void onPause();

    /** The dismiss animation has ended. */
    void onResume();

    /** The overlay is gone and the boost result is shown. */
    void onToast();

    /** The hole has slid back to its corner. */
    void onCancel();

    /** The back key closed the hole. */
    void onStop();
}
