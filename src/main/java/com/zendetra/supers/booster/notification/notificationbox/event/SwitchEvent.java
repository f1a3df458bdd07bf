/*
 * Immutable event carrying one on/off value; the list model redraws and reports it.
 */
package com.zendetra.supers.booster.notification.notificationbox.event;

public class SwitchEvent {
    private boolean on;

    public SwitchEvent(boolean on){
        this.on = on;
    }

    public boolean getOn(){
        return on;
    }
}
