/*
 * Pairs two ints set only inside the class; each of() call builds a new object, so earlier pairs
 * keep their values.
 */
package com.zendetra.supers.booster.event;

public class IntPair {
	private int first;
	private int second;

	private IntPair() {}

	private void setFirst(int one) {
		first = one;
	}

	private void setSecond(int two) {
		second = two;
	}

	public static IntPair of(int one, int two) {
		IntPair x = new IntPair();
		x.setFirst(one);
		x.setSecond(two);

		return x;
	}

}
