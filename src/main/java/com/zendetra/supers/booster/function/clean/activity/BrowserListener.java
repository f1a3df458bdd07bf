package com.zendetra.supers.booster.function.clean.activity;

/**
 * Callbacks for a browse run's lifecycle, its progress and status changes.
 */
public interface BrowserListener {
    void setProgress(float progress);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onFinish();

    void setStatus(int status);
}
