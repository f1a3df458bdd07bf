/*
 * Fixes where language data lives in app-private storage: the downloaded list JSON as
 * languages.data in the files directory, and each package as language_<code>.lsr in the private
 * lngres directory. Each lookup builds the file name from the code exactly as passed. Writers and
 * readers therefore reach the same file only when they use the same form of the code, such as
 * "pt_BR" rather than "pt-br".
 */
package com.zendetra.supers.booster.language;

import android.content.Context;

import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;

public class LanguageStorage {
	
	public static void saveLanguageList(Context context, String json){
		File file = getLanguageListFile(context);
		// getBytes() encodes the string in the platform default charset.
		FileUtil.saveByteToSDFile(json.getBytes(), file.getPath());
	}
	
	public static File getLanguageListFile(Context context){
		return new File(context.getFilesDir(), "languages.data");
	}
	
	public static String readLanguageList(Context context) {
		File file = LanguageStorage.getLanguageListFile(context);
		return FileUtil.readFileToString(file.getPath());
	}
	
	public static File getResourceDir(Context context){
		return context.getDir("lngres", Context.MODE_PRIVATE);
	}
	
	public static String getLanguageFileName(String languageCode){
		return "language_" + languageCode + ".lsr";
	}
	
	public static String getLanguageFilePath(Context context, String languageCode){
		File file = new File(getResourceDir(context), getLanguageFileName(languageCode));
		return file.getPath();
	}
	
	public static File getLanguageFile(Context context, String languageCode){
		return new File(getResourceDir(context), getLanguageFileName(languageCode));
	}
	
	public static boolean isLanguageFileExist(Context context, String languageCode){
		File file = new File(getResourceDir(context), getLanguageFileName(languageCode));
		// Also false when a directory has that name.
		return file.exists() && file.isFile();
	}
	
}
