/*
 * Wraps a running app as an entry in the MEMORY category, using its package name as the path and
 * its label as the title.
 */
package com.zendetra.supers.booster.function.clean.bean;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

public class CleanMemoryItem extends CleanEntry {


	private RunningAppModel memoryInfo = null;

	private ArrayList<String> paths = new ArrayList<>();

	private boolean enabled = true;

	public CleanMemoryItem(RunningAppModel memoryInfo) {
		super(CleanCategory.MEMORY);
		this.memoryInfo = memoryInfo;
	}

    @Override
    public String getPath() {
        return memoryInfo.packageName;
    }

    @Override
    public List<String> getPaths() {
        // Rebuilt on each call so it holds just the current package name.
        paths.clear();
        paths.add(getPath());
        return paths;
    }

    @Override
    public long getSize() {
        // Scales the model's memory by 1024, so 2048 becomes 2,097,152, and gives 0 with no model;
        // the 1024L makes the multiplication run in long arithmetic.
        return memoryInfo != null ? memoryInfo.memory * 1024L : 0L;
    }

	/**
	 * Size always comes from the model, so this leaves it unchanged.
	 */
	@Override
	public void setSize(long size) {

	}

	@Override
	public String getTitle() {
		return memoryInfo != null ? memoryInfo.label : "";
	}

	/**
	 * Ignored apps are listed but disabled, so they cannot be selected.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public RunningAppModel getMemoryInfo() {
		return memoryInfo;
	}

	public boolean isSystem() {
		return memoryInfo != null ? memoryInfo.systemApp : false;
	}
}
