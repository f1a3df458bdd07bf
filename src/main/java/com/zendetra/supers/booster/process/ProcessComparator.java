/*
 * Orders ProcessInfo objects by nice value, lowest first. Processes with equal nice values are
 * ordered by priority, highest first. For example, nice -5 comes before 0, and with equal nice,
 * priority 20 comes before 10.
 */
package com.zendetra.supers.booster.process;

import java.util.Comparator;

final class ProcessComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareProcesses((ProcessInfo) lhs, (ProcessInfo) rhs);
	}

	public int compareProcesses(ProcessInfo p1, ProcessInfo p2) {
		if (p1.getNice() == p2.getNice()) {
			return p2.getPriority() - p1.getPriority();
		} else {
			return p1.getNice() - p2.getNice();
		}
	}
}
