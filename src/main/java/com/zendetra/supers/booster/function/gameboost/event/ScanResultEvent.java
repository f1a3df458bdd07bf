package com.zendetra.supers.booster.function.gameboost.event;

import com.zendetra.supers.booster.appmodel.AppEntry;

import java.util.List;

/**
 * User apps that are not in the game box yet, offered for adding.
 */
public class ScanResultEvent {
    private final List<AppEntry> result;

    public ScanResultEvent(List<AppEntry> result) {
        this.result = result;
    }

    public List<AppEntry> getResult() {
        return result;
    }
}
