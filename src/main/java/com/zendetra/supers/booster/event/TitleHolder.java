/*
 * Carries one String set by the constructor and returned by getTitle.
 */
package com.zendetra.supers.booster.event;

public class TitleHolder {
    private String title;

    public TitleHolder(String aTitle) {
        title = aTitle;
    }

    public String getTitle() {
        return title;
    }

}
