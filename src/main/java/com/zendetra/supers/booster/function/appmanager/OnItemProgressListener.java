/*
 * Callback receiving two int values and the AppItem they concern.
 */
package com.zendetra.supers.booster.function.appmanager;

import com.zendetra.supers.booster.function.appmanager.model.AppItem;

public interface OnItemProgressListener
{
    public void onItemProgress(int check, int current, AppItem item);
}
