/*
 * Serializable record of one installed app: its name, icon path, APK path and size in bytes. It
 * also holds a readable size text fixed at construction and a selection flag that starts as true.
 */
package com.zendetra.supers.booster.function.installisten;

import android.content.Context;

import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.Serializable;

public class InstalledAppInfo implements Serializable {
    private String name = null;
    private String iconPath = null;
    private String apkPath = null;
    private long size = 0;
    private String sizeText = "";
    private boolean selected = true;

    public InstalledAppInfo(String name, String iconPath, String apkPath, long size) {
        this.name = name;
        this.iconPath = iconPath;
        this.apkPath = apkPath;
        this.size = size;
        // The size text is formatted once, here; size has no setter, so the text cannot fall out
        // of step with it.
        this.sizeText = FileSizeFormatter.formatFileSize(size).toFullString();
    }

    public String getName() {
        return this.name;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    public String getApkPath() {
        return this.apkPath;
    }

    /**
     * Returns the long size as a float, which keeps only about seven significant digits.
     */
    public float getSize() {
        return (float) this.size;
    }

    public String getSizeText() {
        return this.sizeText;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Looks up the app name and APK size for the package, then passes packageName as the icon
     * path.
     */
    public static InstalledAppInfo createFromPackage(Context context, String packageName, String apkPath) {
        String name = AppUtils.getAppName(context, packageName);
        long size = FileUtil.getApkSize(context, packageName);
        return new InstalledAppInfo(name, packageName, apkPath, size);
    }
}
