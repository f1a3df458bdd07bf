/*
 * Plain public-field record of one file; getFileType asks FileTypeResolver for a type based on the
 * fileName extension, and isSelectable is the opposite of disabled.
 */
package com.zendetra.supers.booster.function.clean.bean;

import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.clean.file.FileTypeResolver;

public class CleanFileItem {
    public boolean disabled ;
    public String path;
    public long size;
    public String fileName;
    public String md5;
    public String name;

    public boolean isSelectable() {
        return !disabled;
    }

    public FileType getFileType() {
        return FileTypeResolver.getTypeByExtension(fileName);
    }
}
