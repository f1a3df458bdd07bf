/*
 * Fixed paths under a BCleaner folder on external storage, built once when the class loads, plus a
 * helper that wraps a file name into a speed key.
 */
package com.zendetra.supers.booster.application;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    
    // 根目录
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "BCleaner";
    
    // 备份文件夹
    public static final String BACKUP_DIR = ROOT_DIR + "/backup/";
    
    // 默认备份文件夹
    public static final String DEFAULT_BACKUP_DIR = BACKUP_DIR;
    
    // 日志存放文件夹
    public static final String LOG_DIR = ROOT_DIR + "/log/";
    
    // 缓存根目录
    public static final String CACHE_DIR = ROOT_DIR + "/cache";

    // 缓存语言
    public static final String LANGUAGE_RES_DIR = ROOT_DIR + "/.lngres/";

    // 广告缓存路径
    public static final String AD_CACHE_DIR = ROOT_DIR + "/adCache/";

    /**
     * 返回保存传输速度的key
     *
     * @param fileName 保存传输速度得文件名
     */
    public static final String getSpeedKey(String fileName) {
        // For example, "a.zip" gives "z.a.zip.speed"; a null name gives "z.null.speed".
        return "z." + fileName + ".speed";
    }
}
