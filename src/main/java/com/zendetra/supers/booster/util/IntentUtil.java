package com.zendetra.supers.booster.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.util.Locale;

/**
 * View intents that hand a file to the app that opens its kind.
 */
public class IntentUtil {

    public static Intent getFileIntent(String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        return intent;
    }

    public static Intent getAllIntent(String path) {
        return getFileIntent(path, "*/*");
    }

    public static Intent getApkFileIntent(String path) {
        return getFileIntent(path, "application/vnd.android.package-archive");
    }

    public static Intent getVideoFileIntent(String path) {
        return getFileIntent(path, "video/*");
    }

    public static Intent getAudioFileIntent(String path) {
        return getFileIntent(path, "audio/*");
    }

    public static Intent getTextFileIntent(String path) {
        return getFileIntent(path, "text/plain");
    }

    public static Intent getPdfFileIntent(String path) {
        return getFileIntent(path, "application/pdf");
    }

    public static Intent getWordFileIntent(String path) {
        return getFileIntent(path, "application/msword");
    }

    public static Intent getExcelFileIntent(String path) {
        return getFileIntent(path, "application/vnd.ms-excel");
    }

    public static Intent getPptFileIntent(String path) {
        return getFileIntent(path, "application/vnd.ms-powerpoint");
    }

    /**
     * The item's name is its full path.
     */
    public static boolean openFileWithIntent(Context context, CleanFileItem item) {
        return openFileWithIntent(context, item.getFileType(), item.name);
    }

    /**
     * Opens the file as the given kind; false when no app takes it.
     */
    public static boolean openFileWithIntent(Context context, FileType type, String path) {
        Intent intent;
        switch (type) {
            case IMAGE:
                intent = getFileIntent(path, "image/*");
                break;
            case VIDEO:
                intent = getVideoFileIntent(path);
                break;
            case MUSIC:
                intent = getAudioFileIntent(path);
                break;
            case APK:
                intent = getApkFileIntent(path);
                break;
            case DOCUMENT:
                String docMime = getMimeType(path);
                intent = docMime != null ? getFileIntent(path, docMime) : getTextFileIntent(path);
                break;
            default:
                String mime = getMimeType(path);
                intent = mime != null ? getFileIntent(path, mime) : getAllIntent(path);
                break;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            // No app takes it (ActivityNotFoundException), or the platform refuses to hand out a
            // file:// link.
            return false;
        }
    }

    private static String getMimeType(String path) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FileUtil.getExtension(path).toLowerCase(Locale.US));
    }
}
