package com.zendetra.supers.booster.function.filecategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendetra.supers.booster.function.clean.file.FileType;

/**
 * One file of a category as read from MediaStore. It is Parcelable so whole albums can travel in
 * fragment arguments; the selected flag travels with it.
 */
public class CategoryFile implements Parcelable {
    public static final Creator<CategoryFile> CREATOR = new CategoryFileCreator();

    public FileType fileType;
    public String path;
    public String parentPath;
    public String name;
    public long size;
    /**
     * MediaStore's DATE_MODIFIED, in seconds.
     */
    public long dateModified;
    public boolean selected;

    public CategoryFile() {
    }

    public CategoryFile(Parcel in) {
        int type = in.readInt();
        fileType = type < 0 ? null : FileType.values()[type];
        path = in.readString();
        parentPath = in.readString();
        name = in.readString();
        size = in.readLong();
        dateModified = in.readLong();
        selected = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileType == null ? -1 : fileType.ordinal());
        dest.writeString(path);
        dest.writeString(parentPath);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(dateModified);
        dest.writeInt(selected ? 1 : 0);
    }
}
