package com.zendetra.supers.booster.function.clean.bean;

/**
 * Implemented by entries that report how many files and folders they cover.
 */
public interface FileCountable {
	/**
	 * Total count of folders
	 */
	int getFolderCount();

	/**
	 * Total count of files
	 */
	int getFileCount();
}
