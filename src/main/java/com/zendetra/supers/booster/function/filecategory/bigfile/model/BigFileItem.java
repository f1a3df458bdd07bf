/*
 * Holds a single path field that has a setter and no getter.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile.model;

/**
 * 大文件单项
 *
 */
public class BigFileItem {
    
    private String path;
    
    public void setPath(String path) {
        this.path = path;
    }
}
