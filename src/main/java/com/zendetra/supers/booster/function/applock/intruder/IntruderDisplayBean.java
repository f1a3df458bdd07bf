/*
 * Groups intruder photos under one time title for a three-column adapter. The constructor's list
 * is stored as is, not copied, so addItem appends to the caller's own list.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import java.util.ArrayList;

import com.zendetra.supers.booster.function.filecategory.duplicate.ThreeColumnAdapter;

public class IntruderDisplayBean extends ThreeColumnAdapter {
    private ArrayList<IntruderPhoto> mSubList = new ArrayList<>();
    private String mTimeTitle = "";

    public IntruderDisplayBean(String timeTitle, ArrayList<IntruderPhoto> arrayList) {
        super(arrayList);
        this.mTimeTitle = timeTitle;
        this.mSubList = arrayList;
    }

    public String getTimeTitle() {
        return this.mTimeTitle;
    }

    public ArrayList<IntruderPhoto> getSubList() {
        return this.mSubList;
    }

    /**
     * Does nothing when the list is null, which can only happen if the constructor was given null.
     */
    public void addItem(IntruderPhoto intruderPhoto) {
        if (this.mSubList != null) {
            this.mSubList.add(intruderPhoto);
        }
    }

    @Override
    public String toString() {
        return "IntruderDisplayBean{mTimeTitle='" + this.mTimeTitle + '\'' + ", mSubList=" + this.mSubList + '}';
    }
}
