/*
 * Accepts only regular files whose extension is jpg in any letter case, using
 * AntiPeepFiles.isJpeg.
 */
package com.zendetra.supers.booster.function.applock.locker;

import java.io.File;
import java.io.FileFilter;

final class AntiPeepFileFilter implements FileFilter {

	@Override
	public boolean accept(File pathname) {
		return pathname.isFile() && AntiPeepFiles.isJpeg(pathname);
	}
}
