package com.zendetra.supers.booster.util.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zendetra.supers.booster.util.log.Loger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operations on paths: reading, writing, copying, deleting whole folders, sizes and the parts
 * of a path.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isDirectory(String path) {
        return path != null && new File(path).isDirectory();
    }

    /**
     * True for a folder with nothing in it; a missing folder is not empty.
     */
    public static boolean isEmptyFolder(String path) {
        String[] children = new File(path).list();
        return children != null && children.length == 0;
    }

    public static File[] listFile(String path) {
        File[] files = new File(path).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * The last part of the path, e.g. "b.jpg" for "/a/b.jpg".
     */
    public static String getName(String path) {
        return new File(path).getName();
    }

    public static String getNameFromFilepath(String filepath) {
        int pos = filepath.lastIndexOf(File.separatorChar);
        return pos == -1 ? filepath : filepath.substring(pos + 1);
    }

    /**
     * The folder part of the path, e.g. "/a" for "/a/b.jpg"; "" when there is none.
     */
    public static String getPathFromFilepath(String filepath) {
        int pos = filepath.lastIndexOf(File.separatorChar);
        return pos == -1 ? "" : filepath.substring(0, pos);
    }

    /**
     * The extension without its dot, e.g. "jpg"; "" when the name has none.
     */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        if (dot == -1 || dot < name.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return name.substring(dot + 1);
    }

    public static String removeEndSeparator(String path) {
        while (path.length() > 1 && path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * The size of a file, or of everything inside a folder.
     */
    public static long getFileSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static String getApkPath(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The size of the installed app's APK file, 0 when the app is not installed.
     */
    public static long getApkSize(Context context, String packageName) {
        String path = getApkPath(context, packageName);
        return path == null ? 0 : new File(path).length();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Deletes a file, or a folder with all that it holds. True when nothing is left of it.
     */
    public static boolean deleteCategory(String path) {
        if (path == null) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    public static boolean deleteDirectory(String path) {
        return deleteCategory(path);
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    public static boolean copyFile(String from, String to) {
        return copyFile(new File(from), new File(to));
    }

    /**
     * Copies a file, or a folder's content into the target folder; the target's folders are made
     * as needed and files already there are overwritten.
     */
    public static boolean copyFile(File from, File to) {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) {
                return false;
            }
            boolean ok = true;
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= copyFile(child, new File(to, child.getName()));
                }
            }
            return ok;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            copy(in, out);
            return true;
        } catch (IOException e) {
            Loger.e(TAG, "copy " + from + " failed: " + e.getMessage());
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Copies the rest of the stream; neither stream is closed.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }

    /**
     * The whole file as text in the platform's charset, unchanged; null when it can't be read.
     */
    public static String readFileToString(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return new String(readAll(in));
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean saveByteToSDFile(byte[] data, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            Loger.e(TAG, "write " + path + " failed: " + e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    public static byte[] getByteDataFromRaw(Context context, int rawId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            return readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * A raw resource that holds one short value, without surrounding white space.
     */
    public static String getShortStrDataFromRaw(Context context, int rawId) {
        byte[] data = getByteDataFromRaw(context, rawId);
        return data == null ? null : new String(data).trim();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
