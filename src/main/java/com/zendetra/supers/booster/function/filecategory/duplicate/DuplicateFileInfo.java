/*
 * Read-only snapshot of one photo for the duplicate list. The constructor copies path, size, width
 * and height out of a PhotoBean and also keeps the bean itself, so later changes to the bean do
 * not reach the copied values. The checked flag is the only field with a setter, and it starts
 * unchecked.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import com.zendetra.supers.booster.function.photo.model.PhotoBean;

public class DuplicateFileInfo {
    private String path = "";
    private long size = 1300300L;
    private boolean checked = false;
    private int width;
    private int height;
    private PhotoBean file;

    /**
     * The bean must not be null, since its getters are called straight away.
     */
    public DuplicateFileInfo(PhotoBean file) {
        path = file.getPath();
        size = file.getPhotoSize();
        width = file.getPhotoWidth();
        height = file.getPhotoHeight();
        this.file = file;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public PhotoBean getFile() {
        return this.file;
    }
}
