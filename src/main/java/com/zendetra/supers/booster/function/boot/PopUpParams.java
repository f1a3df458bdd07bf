/*
 * Holds what one boot pop-up displays: an entrance (1 for boot time, 2 for memory), a count, a
 * summary, an app-icon list and a freed amount, plus a helper that packs the service command
 * arguments.
 */
package com.zendetra.supers.booster.function.boot;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PopUpParams {
    private int entrance;
    private int count;
    private String summary = "";
    private int freedAmount;
    /**
     * setIcons keeps the caller's list reference, so later changes to the presenter's appIcons
     * show through here.
     */
    private List<Drawable> icons;
    public PopUpParams(int entrance, int count) {
        this.entrance = entrance;
        this.count = count;
    }

    public int getEntrance() {
        return entrance;
    }

    public int getCount() {
        return count;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setFreedAmount(int freedAmount) {
        this.freedAmount = freedAmount;
    }

    public List<Drawable> getIcons() {
        // Created on first access, so callers can iterate without a null check.
        if (icons == null) {
            icons = new ArrayList<>();
        }
        return icons;
    }

    public void setIcons(List<Drawable> icons) {
        this.icons = icons;
    }

    public static Bundle createArguments(int entrance, int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("entrance", entrance);
        // The count argument is stored under the key "type", not "count".
        bundle.putInt("type", count);
        return bundle;
    }
}
