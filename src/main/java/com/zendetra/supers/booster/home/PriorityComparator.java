/*
 * Orders DialogQueue entries by their numeric priority for the queue's sort.
 */
package com.zendetra.supers.booster.home;

import java.util.Comparator;

class PriorityComparator implements Comparator {

    final DialogQueue queue;

    PriorityComparator(DialogQueue dialogQueue) {
        this.queue = dialogQueue;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePriority( (DialogQueue.DialogEntry)lhs, (DialogQueue.DialogEntry)rhs );
    }

    // Entries with a lower priority value sort first.
    public int comparePriority(DialogQueue.DialogEntry poster1, DialogQueue.DialogEntry poster2) {
        // The two counters reduce to the sign of priority1 minus priority2: priorities 2 and 5
        // give secondGreater 1 and result -1, and equal priorities give 0.
        int firstGreater = 0;
        int secondGreater = 0;
        int priority1 = poster1.getPriority();
        int priority2 = poster2.getPriority();
        if (priority2 > priority1) {
            secondGreater += 1;
        } else if (priority2 < priority1) {
            firstGreater += 1;
        }

        int result;
        if (firstGreater < secondGreater) {
            result = -1;
        } else if (firstGreater > secondGreater) {
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }
}
