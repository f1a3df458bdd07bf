/*
 * Raw Parcelable.Creator for FileType: createFromParcel forwards to FileType.fromParcel through
 * readFileType, and newArray returns a FileType array of the requested size, so typed helpers back
 * the untyped interface methods.
 */
package com.zendetra.supers.booster.function.clean.file;

import android.os.Parcel;
import android.os.Parcelable;

final class FileTypeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFileType(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newFileTypeArray(size);
    }

    public FileType readFileType(Parcel source) {
        return FileType.fromParcel(source);
    }

    public FileType[] newFileTypeArray(int size) {
        return new FileType[size];
    }
}
