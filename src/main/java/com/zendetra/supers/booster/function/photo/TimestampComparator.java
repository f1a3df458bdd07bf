/*
 * Orders photos by ascending capture timestamp for PhotoLoader's sort. It returns -1, 0 or 1 from
 * comparisons rather than subtracting, so a large gap between long millisecond values cannot
 * overflow an int.
 */
package com.zendetra.supers.booster.function.photo;

import com.zendetra.supers.booster.function.photo.model.PhotoBean;

import java.util.Comparator;

/**
 * Comparator class used for comparing timestamp values of two
 * different Photo objects.
 */
final class TimestampComparator implements Comparator {

    @Override
    public int compare (Object object1, Object object2) {
        return this.compareTimestamp((PhotoBean)object1, (PhotoBean)object2);
    }

    public int compareTimestamp(PhotoBean photo1, PhotoBean photo2) {
        if(photo1.getPhotoTimestamp() > photo2.getPhotoTimestamp()) {
            return 1;
        } else if (photo1.getPhotoTimestamp() < photo2.getPhotoTimestamp()) {
            return -1;
        } else { return 0; }
    }

}
