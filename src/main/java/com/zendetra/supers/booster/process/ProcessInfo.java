/*
 * Mutable record of one process's details, filled in through its setters. Numeric fields start as
 * sentinels (-1 for ids, -99 for the scores), and the text fields start empty. A process whose
 * nice value was never set keeps -99, so ProcessComparator sorts it ahead of processes with set
 * nice values in the usual -20 to 19 range.
 */
package com.zendetra.supers.booster.process;

public class ProcessInfo {

	private int mPid = -1;
	private String mName = "";
	private int mUid = -1;
	private int mParentPid = -1;
	/**
	 * Stays null until setArgs is called, so callers must check before reading it.
	 */
	private String[] mArgs = null;
	private int mOOMScore = -99;
	private int mPriority = -99;
	private int mNice = -99;
	private String mState = "";

	public int getPid() {
		return mPid;
	}

	public void setPid(int mPid) {
		this.mPid = mPid;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public int getUid() {
		return mUid;
	}

	public void setUid(int uId) {
		mUid = uId;
	}

	public int getParentPid() {
		return mParentPid;
	}

	public void setParentPid(int mParentPid) {
		this.mParentPid = mParentPid;
	}

	public String[] getArgs() {
		return mArgs;
	}

	public void setArgs(String[] mArgs) {
		this.mArgs = mArgs;
	}

	public int getOomScore() {
		return mOOMScore;
	}

	public void setOomScore(int score) {
		mOOMScore = score;
	}

	public int getPriority() {
		return mPriority;
	}

	public void setPriority(int mPriority) {
		this.mPriority = mPriority;
	}

	public int getNice() {
		return mNice;
	}

	public void setNice(int mNice) {
		this.mNice = mNice;
	}

	public String getState() {
		return mState;
	}

	public void setState(String mState) {
		this.mState = mState;
	}

}
