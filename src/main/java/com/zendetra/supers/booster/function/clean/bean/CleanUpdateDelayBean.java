/*
 * Pairs a package name with a boxed Long time point, so getTimePoint returns null until a value is
 * set.
 */
package com.zendetra.supers.booster.function.clean.bean;

public class CleanUpdateDelayBean {
	String pkgName;
	Long timePoint;
	
	public String getPkgName() {
		return pkgName;
	}
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	public Long getTimePoint() {
		return timePoint;
	}
	public void setTimePoint(Long timePoint) {
		this.timePoint = timePoint;
	}
	@Override
	public String toString() {
		return "CleanUpdateDelayBean [mPkgName=" + pkgName + ", mTimePoint="
				+ timePoint + "]";
	}

}
