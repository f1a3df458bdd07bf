/*
 * Mutable model for one row in the big-file list, holding display fields and two selection flags
 * on top of the item list passed to ItemHolder.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile.model;

import com.zendetra.supers.booster.appmodel.ItemHolder;

import java.util.List;

/**
 * 大文件分组
 *
 */
public class BigFileGroup extends ItemHolder<BigFileItem> {
    
    private String path;
    private String title;
    private long size;
    /**
     * The click and dialog listeners in the bigfile package read and toggle this flag; it is
     * independent of checked.
     */
    private boolean selected = false;
    private boolean checked = false;
    /**
     * Null until a thumbnail is set.
     */
    private String thumbnail = null;
    
    /**
     * Takes a raw List and forwards it to ItemHolder's constructor.
     */
    public BigFileGroup(List list) {
        super(list);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * FileOpenActionListener treats the title as the file path to test and open.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
