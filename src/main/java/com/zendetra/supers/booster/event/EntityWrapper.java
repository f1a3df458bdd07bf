/*
 * Holds one RunningAppModel reference from the constructor and returns that same reference from
 * getEntity.
 */
package com.zendetra.supers.booster.event;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

public class EntityWrapper {
    private RunningAppModel entity;

    public EntityWrapper(RunningAppModel running) {
        entity = running;
    }

    public RunningAppModel getEntity() {
        return entity;
    }

}
