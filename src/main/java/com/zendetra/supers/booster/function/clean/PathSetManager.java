/*
 * A lazily created singleton that owns one PathSet. getPathSet returns that same mutable set each
 * time, so all callers share and edit one collection of path strings.
 */
package com.zendetra.supers.booster.function.clean;

import android.content.Context;

import java.util.HashSet;

public class PathSetManager {
	private Context context;
	private HashSet<String> pathSet = new PathSet(this);
	private static PathSetManager instance;
	
	private PathSetManager(Context context) {
		this.context = context.getApplicationContext();
	}
	
	public static PathSetManager getInstance(Context context) {
		if(instance == null) {
			instance = new PathSetManager(context);
		}
		return instance;
	}
	
	public HashSet<String> getPathSet() {
		return this.pathSet;
	}

	
}
