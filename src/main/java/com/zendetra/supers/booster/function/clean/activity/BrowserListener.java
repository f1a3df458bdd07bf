/*
 * Callback set for progress, refresh start and finish, list reset and change, status and
 * completion events.
 */
package com.zendetra.supers.booster.function.clean.activity;

public interface BrowserListener {
    void setProgress(float progress);

    void startRefresh();

    void onListReset();

    void finishRefresh();

    void onListChanged();

    void onFinish();

    void setStatus(int status);
}
