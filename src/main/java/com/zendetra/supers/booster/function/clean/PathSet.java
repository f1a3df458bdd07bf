/*
 * A HashSet of strings that also holds a reference to the PathSetManager that created it.
 */
package com.zendetra.supers.booster.function.clean;

import java.util.HashSet;

@SuppressWarnings("serial")
class PathSet extends HashSet<String> {

	final PathSetManager owner;

	PathSet(PathSetManager pathSetManager) {
		owner = pathSetManager;
	}
}
