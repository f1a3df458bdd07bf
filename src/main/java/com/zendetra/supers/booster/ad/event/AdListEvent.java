package com.zendetra.supers.booster.ad.event;

import java.util.List;

/**
 * Carries a list of loaded ads; the list may be null.
 */
public class AdListEvent {

    private final List adList;

    public AdListEvent(List adList) {
        this.adList = adList;
    }

    public List getAdList() {
        return adList;
    }
}
