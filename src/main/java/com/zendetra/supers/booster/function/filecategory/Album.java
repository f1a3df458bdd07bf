/*
 * Groups CategoryFile entries found under one path and keeps a running file count (size) and total
 * byte length (length) that addFile updates entry by entry. removeDuplicateFiles drops each file
 * whose path also appears in another album, subtracting its size and then recounting. getFiles and
 * getItems return the same live list, so changes made through either show in the album. Subclasses
 * supply the Parcelable part.
 */
package com.zendetra.supers.booster.function.filecategory;

import android.os.Parcelable;

import com.zendetra.supers.booster.util.file.FileUtil;

import java.util.ArrayList;

public abstract class Album implements Parcelable {
    protected String name;
    protected int size;
    protected String path;
    protected long length;
    protected boolean checked;

    protected ArrayList<CategoryFile> files = new ArrayList<>();

    public Album() {
    }

    public Album(String path) {
        this.path = path;
        this.name = FileUtil.getName(path).trim();
    }

    public void addFile(CategoryFile file) {
        files.add(file);
        // length is a running sum of file sizes, so it only matches the list while files are
        // changed through addFile and removeDuplicateFiles.
        length += file.size;
        size++;
    }

    public ArrayList<CategoryFile> getFiles() {
        return files;
    }

    public void removeDuplicateFiles(Album album) {
        ArrayList<CategoryFile> otherAlbumList = album.getItems();
        for (CategoryFile o : otherAlbumList) {
            for (CategoryFile file : files) {
                if (o.path.equals(file.path)) {
                    length -= file.size;
                    // Breaking right after the remove means the inner for-each iterator is never
                    // advanced again, which avoids a ConcurrentModificationException; it also
                    // means only the first file with a matching path is removed for each file of
                    // the other album.
                    files.remove(file);
                    break;
                }
            }
        }
        // The count is rebuilt from the list rather than decremented, so it stays correct however
        // many files were removed.
        size = files.size();
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<CategoryFile> getItems() {
        return files;
    }

}
