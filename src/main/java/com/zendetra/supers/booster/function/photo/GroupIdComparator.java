package com.zendetra.supers.booster.function.photo;

import com.zendetra.supers.booster.function.photo.model.PhotoBean;

import java.util.Comparator;

/**
 * Comparator class used for comparing the group (row index) values of two
 * different photo objects.
 */
public class GroupIdComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        return this.compareGroupId((PhotoBean) object1, (PhotoBean) object2);
    }

    public int compareGroupId(PhotoBean photo1, PhotoBean photo2) {
        // Ascending by row index, so -1 (no match) sorts before every group id.
        return photo1.getRowIndex() - photo2.getRowIndex();
    }

}
