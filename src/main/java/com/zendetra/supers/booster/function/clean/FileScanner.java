package com.zendetra.supers.booster.function.clean;

import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists a folder as rows for the file browsers. A folder row is not selectable; a file row carries
 * its size and last change.
 */
public class FileScanner {

    /**
     * Empty when the folder cannot be read.
     */
    public static ArrayList<CleanFileItem> listFiles(String dir) {
        ArrayList<CleanFileItem> items = new ArrayList<CleanFileItem>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                items.add(createItem(file));
            }
        }
        return items;
    }

    /**
     * name holds the full path and path the name shown; md5 carries the date text shown under it.
     */
    public static CleanFileItem createItem(File file) {
        CleanFileItem item = new CleanFileItem();
        item.name = file.getPath();
        item.path = file.getName();
        item.fileName = file.getName();
        item.disabled = file.isDirectory();
        item.size = file.isDirectory() ? 0 : file.length();
        item.md5 = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(new Date(file.lastModified()));
        return item;
    }
}
