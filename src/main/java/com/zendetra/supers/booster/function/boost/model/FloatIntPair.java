/*
 * Mutable pair of a float ratio and an int count, both in public fields.
 */
package com.zendetra.supers.booster.function.boost.model;

public class FloatIntPair {

	public float ratio = 0F;
	public int count = 0;
	
	public FloatIntPair(float ratio, int count) {
		super();
		this.ratio = ratio;
		this.count = count;
	}
	
}
