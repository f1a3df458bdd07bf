package com.zendetra.supers.booster.util;

public class ComparatorUtil {

	/**
	 * 
	 * @param lhs
	 * @param rhs
	 * @return true: 包含null
	 */
	public static boolean isContainNull(Object lhs, Object rhs) {
		return lhs == null || rhs == null;
	}

	/**
	 * 当且仅当有一个为null时调用<br>
	 * 否则抛出{@link IllegalStateException}.
	 * 
	 * @param lhs
	 * @param rhs
	 * @return 0: lhs和rhs都为null<br>
	 *         1: lhs为null<br>
	 *         -1: rhs为null
	 */
	public static int checkObject(Object lhs, Object rhs) {
		// Call only when at least one argument is null; two non-null arguments throw. A null sorts
		// after a non-null value in ascending order.
		if (lhs == null && rhs == null) {
			return 0;
		} else if (lhs == null) {
			return 1;
		} else if (rhs == null) {
			return -1;
		} else {
			throw new IllegalStateException(
					"At least one of the them must be null! Otherwise can't entry this method!");
		}
	}
	
}
