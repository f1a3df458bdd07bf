/*
 * Wraps one RunningAppModel reference from the constructor; the object itself is stored, not
 * copied.
 */
package com.zendetra.supers.booster.event;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

public class EntityHolder {
    private RunningAppModel entity;

    public EntityHolder(RunningAppModel entity) {
        this.entity = entity;
    }

}
