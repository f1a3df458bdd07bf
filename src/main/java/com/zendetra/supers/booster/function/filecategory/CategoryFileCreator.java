/*
 * Parcelable creator for CategoryFile: createFromParcel rebuilds one through CategoryFile's Parcel
 * constructor and newArray allocates an empty typed array, each by delegating to a public helper
 * method.
 */
package com.zendetra.supers.booster.function.filecategory;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryFileCreator implements Parcelable.Creator<CategoryFile> {
    CategoryFileCreator() {}

    public CategoryFile createFromParcel(Parcel in) {
        return readCategoryFile(in);
    }

    public CategoryFile[] newArray(int size) {
        return newCategoryFileArray(size);
    }

    public CategoryFile readCategoryFile(Parcel in) {
        return new CategoryFile(in);
    }

    public CategoryFile[] newCategoryFileArray(int size) {
        return new CategoryFile[size];
    }

}
