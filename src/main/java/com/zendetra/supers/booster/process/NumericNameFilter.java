/*
 * Accepts a file name only if it is made up entirely of ASCII digits, so "1234" passes while "12a"
 * and "" do not.
 */
package com.zendetra.supers.booster.process;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class NumericNameFilter implements FilenameFilter {

	private Pattern mRegEx;
	
	public NumericNameFilter() {
		mRegEx = Pattern.compile("^[0-9]+$");
	}

	@Override
	public boolean accept(File dir, String filename) {
		return mRegEx.matcher(filename).matches();
	}
	
}
