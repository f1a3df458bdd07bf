/*
 * Keeps popups in a list sorted by a priority derived from each popup's id, and answers whether a
 * given popup is the next one eligible to show. Each entry's cached state stays null until
 * refreshStates copies it from the popup. Ids are added at most once, and an id outside 1 to 5
 * throws IllegalArgumentException.
 */
package com.zendetra.supers.booster.home;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DialogQueue {

    public enum DialogState {
        pending,
        willShow,
        willNotShow
    }


    public interface DialogPopUper {

        int getId();
        DialogState getState();
    }

    class DialogEntry {

        final DialogPopUper popup;
        final int priority;

        /**
         * Null until refreshState runs, which isNextDialog treats as eligible.
         */
        DialogState state;

        DialogEntry(DialogPopUper popup) {
            this.popup = popup;
            this.priority = priorityOf(this.popup);
        }

        void refreshState() {
            this.state = this.popup.getState();
        }

        int getId() {
            return this.popup.getId();
        }

        DialogState getState() {
            return this.state;
        }

        int getPriority() {
            return this.priority;
        }
    }


    private final Comparator<DialogEntry> priorityComparator = new PriorityComparator(this);
    private final List<DialogEntry> dialogs = new ArrayList<DialogEntry>();

    DialogQueue() {

    }

    /**
     * Ignores null and duplicate ids, and re-sorts after each add so the lowest priority value
     * comes first.
     */
    public void enqueue(DialogPopUper d) {
        if (d != null && !contains(d)) {
            dialogs.add(new DialogEntry(d));
            Collections.sort(dialogs, priorityComparator);
        }
    }

    private boolean contains(DialogPopUper d) {
        for (DialogEntry entry : dialogs) {
            if (entry.getId() == d.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers for the first entry not marked willNotShow: with ids 1 (willNotShow) then 3, id 3
     * gives true and id 1 false. An empty or all-willNotShow queue gives false.
     */
    public boolean isNextDialog(DialogPopUper d) {
        final int count = dialogs.size();
        for (int i = 0; i < count; ++i) {
            DialogEntry poster = dialogs.get(i);
            if (poster.getState() != DialogState.willNotShow) {
                return poster.getId() == d.getId();
            }
        }
        return false;
    }

    public void refreshStates() {
        for (DialogEntry entry : dialogs) {
            entry.refreshState();
        }
    }

    private int priorityOf(DialogPopUper d) {
        int priority;
        switch (d.getId()) {
            case 1:
                priority = 1;
                break;
            case 2:
                priority = 2;
                break;
            case 3:
                priority = 3;
                break;
            case 4:
                priority = 4;
                break;
            case 5:
                priority = 5;
                break;
            default:
                throw new IllegalArgumentException("unknow DialogPopUper: " + d.getId());
        }
        return priority;

    }



}
