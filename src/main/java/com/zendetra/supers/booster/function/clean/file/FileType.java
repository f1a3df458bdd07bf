package com.zendetra.supers.booster.function.clean.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendetra.supers.booster.R;

/**
 * Kind of a file, as FileTypeResolver tells it from the extension. Parcelable, so a type can ride
 * in an intent; it is written as its ordinal.
 */
public enum FileType implements Parcelable {
    MUSIC(R.string.filetype_audio),
    IMAGE(R.string.filetype_image),
    VIDEO(R.string.filetype_video),
    DOCUMENT(R.string.filetype_text),
    APK(R.string.filecategory_sec_bar_instuction_app),
    COMPRESSION(R.string.filecategory_sec_bar_instuction_other),
    OTHER(R.string.filecategory_sec_bar_instuction_other);

    public static final Parcelable.Creator CREATOR = new FileTypeCreator();

    private final int nameRes;

    FileType(int nameRes) {
        this.nameRes = nameRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    static FileType fromParcel(Parcel source) {
        return values()[source.readInt()];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
