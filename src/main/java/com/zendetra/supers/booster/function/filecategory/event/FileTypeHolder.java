/*
 * Wraps a single FileType in a public field that the constructor assigns.
 */
package com.zendetra.supers.booster.function.filecategory.event;

import com.zendetra.supers.booster.function.clean.file.FileType;

/**
 * 文件类型
 *
 */
public class FileTypeHolder {

    public FileType type;
    
    public FileTypeHolder(FileType type) {
        this.type = type;
    }
}
