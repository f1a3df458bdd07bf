/*
 * Static helpers for the intruder photo files. New photos are named inside a .AntiPeep folder
 * under the app storage root. moveBackToGallery copies them into a BCleanerAntiPeep folder under
 * the public Pictures directory and deletes each source once its copy checks out. The listing
 * methods return the JPEG files of either folder, and clearAllPhotos deletes both folders.
 */
package com.zendetra.supers.booster.function.applock.locker;

import android.os.Environment;

import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AntiPeepFiles {

	public static final String antiPeepDir = StoragePaths.ROOT_DIR + File.separator + ".AntiPeep";

	private static FileFilter imageFilter = new AntiPeepFileFilter();

	static boolean isJpeg(File file) {
		// The compare ignores case, so both a.JPG and a.jpg match, while a.jpeg does not.
		return "jpg".toLowerCase().equals(FileUtil.getExtension(file.getName()).toLowerCase());
	}

	public static File createPhotoFile() {
		// Only builds a path from the current time in milliseconds, such as 1700.jpg under the
		// folder; neither the file nor the folder is created here.
		File f = new File(antiPeepDir + File.separator + System.currentTimeMillis() + ".jpg");
		if (f.exists()) {
		}

		return f;
	}

	/**
	 * Each file is copied, then deleted once the copy is complete. Nothing moves when the gallery directory can't be
	 * obtained.
	 */
	public static void moveBackToGallery() {
		File dir = new File(antiPeepDir);
		if (dir.exists()) {
			String bcleanerDir = getGalleryDir();
			if (bcleanerDir != null) {
				File[] photos = dir.listFiles();
				for (File f : photos) {
					File dest = new File(bcleanerDir + File.separator + f.getName());
					FileUtil.copyFile(f.getPath(), dest.getPath());
					// The source is deleted only when the copy exists with the same length, so a
					// failed or partial copy leaves the original in place for a later pass.
					if (dest.exists() && dest.length() == f.length()) {
						FileUtil.deleteFile(f.getPath());
					}
				}
			}
		}
	}

	public static String getGalleryDir() {
		// Creates the folder on first use; returns null only when the folder is missing and mkdirs
		// fails.
		File galleryDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "BCleanerAntiPeep");
		if (!galleryDir.exists()) {
			boolean succeed = galleryDir.mkdirs();
			if (!succeed) {
				return null;
			}
		}

		return galleryDir.getPath();
	}

	public static void clearAllPhotos() {
		FileUtil.deleteCategory(antiPeepDir);
		FileUtil.deleteCategory(getGalleryDir());
	}

	public static List<File> listGalleryPhotos() {
		String galleryDir = getGalleryDir();
		// Returns an empty list when the gallery folder can't be made; otherwise Arrays.asList
		// returns a fixed-size list, so callers can't add to it.
		return galleryDir == null ? new ArrayList<File>() : Arrays.asList(new File(galleryDir).listFiles(imageFilter));
	}

	public static List<File> listAntiPeepPhotos() {
		File dir = new File(antiPeepDir);
		// A missing path, or a path that is not a directory, gives an empty list instead of a
		// listing.
		return !dir.exists() || !dir.isDirectory() ? new ArrayList<File>() : Arrays.asList(dir.listFiles(imageFilter));
	}
}
