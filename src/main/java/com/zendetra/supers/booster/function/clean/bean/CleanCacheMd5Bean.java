/*
 * Pairs an int batch id with an md5 string; toString prints both for logs.
 */
package com.zendetra.supers.booster.function.clean.bean;

public class CleanCacheMd5Bean {
	/**
	 * Reads as 0 until setBatchId is called.
	 */
	int batchId;
	String md5;

	public int getBatchId() {
		return batchId;
	}

	public void setBatchId(int batchId) {
		this.batchId = batchId;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	@Override
	public String toString() {
		return "CleanCachMd5Bean [mBatchId=" + batchId + ", mMd5=" + md5 + "]";
	}

}
