/*
 * Card model for one Facebook category; it only passes category, count and size to CleanGroup.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.facebook;

import com.zendetra.supers.booster.function.filecategory.deepclean.common.model.CleanGroup;

public class FacebookItem extends CleanGroup {
    public FacebookItem(int category, int count, int size) {
        super(category, count, size);
    }
}
