/*
 * Creates ImageAlbum objects for Parcelable: createFromParcel builds an ImageAlbum from the Parcel
 * through its constructor, and newArray makes an ImageAlbum array. The Object-typed interface
 * methods therefore still return ImageAlbum instances.
 */
package com.zendetra.supers.booster.function.filecategory;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageAlbumCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createImageAlbum(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newImageAlbumArray(size);
    }

    public ImageAlbum[] newImageAlbumArray(int size) {
        return new ImageAlbum[size];
    }

    public ImageAlbum createImageAlbum(Parcel parcel) {
        return new ImageAlbum(parcel);
    }
}
