/*
 * Keeps a process-wide, in-memory record of whether an item was last set enabled or disabled,
 * keyed by the item's label. The record lasts only as long as the process.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import com.zendetra.supers.booster.appmodel.SelectableItem;

import java.util.HashMap;
import java.util.Map;

public class AutoStartStatus {
    private static AutoStartStatus instance = null;
    private Map<String, Boolean> states;

    private AutoStartStatus() {
        states = new HashMap<String, Boolean>();
    }

    /**
     * The single instance is created on the first call.
     */
    public static AutoStartStatus getInstance() {
        if (instance == null) {
            instance = new AutoStartStatus();
        }
        return instance;
    }

    public void setState(SelectableItem item, boolean enabled) {
        String label = item.label;

        // The key is the label, so items sharing a label share one state, and a later call
        // replaces the earlier value.
        states.put(label, enabled);
    }

    // Returns 0 when nothing is recorded, 1 when recorded as enabled, 2 when recorded as disabled.
    public int getState(SelectableItem item) {
        String label = item.label;
        if (!states.containsKey(label)) {
            return 0;
        } else {
            return states.get(label) ? 1 : 2;
        }
    }
}
