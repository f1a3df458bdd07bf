/*
 * Album that can be parcelled, writing its name, count, path, byte length and file list in that
 * order. The Parcel constructor must read the fields back in exactly that order. Because checked
 * is never written, a rebuilt album starts with checked at its default of false.
 */
package com.zendetra.supers.booster.function.filecategory;

import android.os.Parcel;

public class ImageAlbum extends Album {
    public static final Creator<ImageAlbum> CREATOR = new ImageAlbumCreator();

    public ImageAlbum() {}
    public ImageAlbum(String path) {
        super(path);
    }

    public ImageAlbum(Parcel in) {
        name = in.readString();
        size = in.readInt();
        path = in.readString();
        length = in.readLong();
        // files is already an empty list from the field initializer, which runs before this
        // constructor body, so the typed list is read straight into it.
        in.readTypedList(files, CategoryFile.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An exception while writing is printed and not rethrown, so the caller gets no sign of
        // the failure.
        try {
            dest.writeString(name);
            dest.writeInt(size);
            dest.writeString(path);
            dest.writeLong(length);
            dest.writeTypedList(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public String toString() {
        return "ImageAlbum [mName=" + name + ", mSize=" + size + ", mPath=" + path + ","
                + "mLength=" + length + ", mIsChecked=" + checked + ", mFileList=" + files + "]";
    }
}
