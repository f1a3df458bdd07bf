package com.zendetra.supers.booster.util;

public class ComparatorUtil {

	/**
	 * 
	 * @param obj1
	 * @param obj2
	 * @return true: 包含null
	 */
	public static boolean isContainNull(Object obj1, Object obj2) {
		return obj1 == null || obj2 == null;
	}

	/**
	 * 当且仅当有一个为null时调用<br>
	 * 否则抛出{@link IllegalStateException}.
	 * 
	 * @param obj1
	 * @param obj2
	 * @return 0: obj1和obj2都为null<br>
	 *         1: obj1为null<br>
	 *         -1: obj2为null
	 */
	public static int checkObject(Object obj1, Object obj2) {
		// Call only when at least one argument is null; two non-null arguments throw. A null sorts
		// after a non-null value in ascending order.
		if (obj1 == null && obj2 == null) {
			return 0;
		} else if (obj1 == null) {
			return 1;
		} else if (obj2 == null) {
			return -1;
		} else {
			throw new IllegalStateException(
					"At least one of the them must be null! Otherwise can't entry this method!");
		}
	}
	
}
