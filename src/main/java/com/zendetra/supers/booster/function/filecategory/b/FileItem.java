package com.zendetra.supers.booster.function.filecategory.b;

import com.zendetra.supers.booster.function.filecategory.CategoryFile;

/**
 * Normal info item which is included in FileGroup object.
 */

public class FileItem {
    /**
     * The item's icon resource id.
     */
    private int icon;

    /**
     * The item's name.
     */
    private String name;

    /**
     * The item's size.
     */
    private long size;

    /**
     * The item's location.
     */
    private String path;

    /**
     * if the item has been selected, it will be true.
     */
    private boolean selected;

    /**
     * item init
     */
    public FileItem(CategoryFile categoryFile, DocumentType docType) {
        // Uses the per-item icon of the type, not the group icon.
        icon = docType.getItemIcon();
        // Name, size and path are copied once here, so later changes to the CategoryFile fields
        // are not seen.
        name = categoryFile.name;
        size = categoryFile.size;
        path = categoryFile.path;
        // New items always start unselected.
        selected = false;
    }

    /**
     * @return icon resource id of the item.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * @return file name of the item.
     */
    public String getName() {
        return name;
    }

    /**
     * @return file size of the item.
     */
    public long getSize() {
        return size;
    }

    /**
     * @return path of the file.
     */
    public String getPath() {
        return path;
    }

    /**
     * @return selected state of the item.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected (boolean selected) {
        this.selected = selected;
    }
}
