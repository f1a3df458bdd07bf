/*
 * Maps file extensions to FileType categories through two tables filled once in the static
 * initializer. The general table covers seven extension groups, with text counted as DOCUMENT; the
 * strict table leaves out text and compression, so those resolve to OTHER under strict lookup.
 * Path lookups lowercase the extension first, while getTypeByExtension matches its argument as
 * given, and any miss yields OTHER rather than null.
 */
package com.zendetra.supers.booster.function.clean.file;

import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.zendetra.supers.booster.util.file.FileUtil;

import java.util.Locale;

public class FileTypeResolver {
    public static final String[] documentExtensions = new String[]{"docx", "doc", "docm", "dotx", "dotm", "xls", "xlsx", "xlsm", "xltx", "xltm", "xlsb", "xlam", "pptx", "ppt", "pptm", "ppsx", "ppsm", "potx", "potm", "ppam", "pdf"};
    public static final String[] textExtensions = new String[]{"txt", "log"};
    public static final String[] videoExtensions = new String[]{"wmv", "asf", "asx", "rm", "rmvb", "mpg", "mpeg", "mpe", "vob", "dv", "3gp", "3g2", "mov", "avi", "mkv", "mp4", "m4v", "flv"};
    public static final String[] musicExtensions = new String[]{"wav", "mp3", "aif", "cd", "midi", "wma"};
    public static final String[] apkExtensions = new String[]{"apk"};
    public static final String[] imageExtensions = new String[]{"jpg", "bmp", "jpeg", "png", "gif"};
    public static final String[] compressionExtensions = new String[]{"rar", "gz", "gtar", "tar", "tgz", "z", "zip"};
    /**
     * Sized for every registered extension: 21 + 2 + 18 + 6 + 1 + 5 + 7 = 60 entries.
     */
    private static final int extensionMapCapacity = documentExtensions.length + textExtensions.length + videoExtensions.length + musicExtensions.length + apkExtensions.length + imageExtensions.length + compressionExtensions.length;
    /**
     * The strict table omits the text and compression groups: 21 + 18 + 6 + 1 + 5 = 51 entries.
     */
    private static final int typeMapCapacity = documentExtensions.length + videoExtensions.length + musicExtensions.length + apkExtensions.length + imageExtensions.length;
    private static SimpleArrayMap<String, FileType> extensionTypeMap = new SimpleArrayMap<>(extensionMapCapacity);
    private static SimpleArrayMap<String, FileType> strictTypeMap = new SimpleArrayMap<>(typeMapCapacity);


    /**
     * A later put replaces an earlier one, so an extension listed in two arrays would keep the
     * group registered last.
     */
    private static void registerExtensions(String[] extensions, FileType type) {
        for (String extension : extensions) {
            extensionTypeMap.put(extension, type);
        }
    }

    private static void registerStrictExtensions(String[] extensions, FileType type) {
        for (String extension : extensions) {
            strictTypeMap.put(extension, type);
        }
    }

    /**
     * Case-sensitive: "png" gives IMAGE but "PNG" gives OTHER, as does a null or empty argument,
     * since nothing is lowercased here.
     */
    public static FileType getTypeByExtension(String extension) {
        FileType fileType = null;
        if (!TextUtils.isEmpty(extension)) {
            fileType = extensionTypeMap.get(extension);
        }
        if (fileType == null) {
            return FileType.OTHER;
        }
        return fileType;

    }

    public static FileType getTypeByPath(String path) {
        return lookupType(extensionTypeMap, path);
    }

    /**
     * Same as getTypeByPath but against the strict table, so a txt or zip extension gives OTHER
     * instead of DOCUMENT or COMPRESSION.
     */
    public static FileType getStrictTypeByPath(String path) {
        return lookupType(strictTypeMap, path);
    }

    private static FileType lookupType(final SimpleArrayMap<String, FileType> typeMap, final String path) {
        String extension = FileUtil.getExtension(path);
        // Locale.US keeps lowercasing independent of the device language, so MP4 becomes mp4 and
        // matches VIDEO.
        extension = extension.toLowerCase(Locale.US);
        FileType fileType;
        if (TextUtils.isEmpty(extension)) {
            fileType = FileType.OTHER;
        } else {

            fileType = typeMap.get(extension);
            if (fileType == null) {
                fileType = FileType.OTHER;
            }
        }
        return fileType;
    }

    static {
        // Runs after the map fields above are initialized, because static initializers execute in
        // source order.
        registerExtensions(videoExtensions, FileType.VIDEO);
        registerExtensions(musicExtensions, FileType.MUSIC);
        registerExtensions(documentExtensions, FileType.DOCUMENT);
        registerExtensions(textExtensions, FileType.DOCUMENT);
        registerExtensions(apkExtensions, FileType.APK);
        registerExtensions(imageExtensions, FileType.IMAGE);
        registerExtensions(compressionExtensions, FileType.COMPRESSION);
        registerStrictExtensions(videoExtensions, FileType.VIDEO);
        registerStrictExtensions(musicExtensions, FileType.MUSIC);
        registerStrictExtensions(documentExtensions, FileType.DOCUMENT);
        registerStrictExtensions(apkExtensions, FileType.APK);
        registerStrictExtensions(imageExtensions, FileType.IMAGE);
    }
}
