/*
 * Holds one set of duplicate photos for the list screen, together with a display title, a
 * timestamp and a selected flag. The row count comes from ThreeColumnAdapter, which lays the items
 * out three per row.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import java.util.ArrayList;
import java.util.List;

public class DuplicateGroup extends ThreeColumnAdapter {

	private String title = "";
	private boolean enabled = false;
	private boolean isSelected = false;
	private List<DuplicateFileInfo> fileInfos = new ArrayList<DuplicateFileInfo>(); 
	private long timestamp = 0;
	
	public DuplicateGroup(List<DuplicateFileInfo> items) {
		super(items);
		// Keeps the very list passed in, so callers that remove entries from getFileInfos, as
		// DuplicateCleaner does, change this group's contents.
		fileInfos = items;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}

	public List<DuplicateFileInfo> getFileInfos() {
		return fileInfos;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
