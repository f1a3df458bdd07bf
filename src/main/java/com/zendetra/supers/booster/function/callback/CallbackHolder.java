package com.zendetra.supers.booster.function.callback;

/**
 * Holds the one screen that waits for the result of a feedback send. The screen sets itself while
 * it lives and clears itself when destroyed.
 */
public class CallbackHolder {

    public interface Callback {
        void onSendResult(boolean success, int errorCode);
    }

    private static Callback sCallback;

    public static synchronized void setCallback(Callback callback) {
        sCallback = callback;
    }

    /**
     * Clears only when the given callback is still the one held, so a newer screen stays set.
     */
    public static synchronized void clearCallback(Callback callback) {
        if (sCallback == callback) {
            sCallback = null;
        }
    }
}
