/*
 * Holds one group of files found by a deep-clean scan. The category, count and level are fixed
 * when the group is built, while the size and file list are set later by callers.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.common.model;

import java.io.File;
import java.util.ArrayList;

public class CleanGroup {
	
	private long size;
	private int count;
	private int category;
	private int level;

    public CleanGroup(int category, int count, int level) {
        this.category = category;
        this.count = count;
        this.level = level;
    }

    public int getCategory() {
    	return category;
    }
    
    public int getCount() {
    	return count;
    }
    
    public int getLevel() {
    	return level;
    }
    
    public long getSize() {
    	return size;
    }
    
    public void setSize(long size) {
    	this.size = size;
    }

    /**
     * Stays null until setFiles is called. The list reference is stored and returned as given, so
     * the caller and this group share it.
     */
    private ArrayList<File> files;

    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }
}
