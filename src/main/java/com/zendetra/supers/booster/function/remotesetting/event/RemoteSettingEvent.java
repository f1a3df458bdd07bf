/*
 * Event posted once settings are parsed, holding the manager's broadcast action.
 */
package com.zendetra.supers.booster.function.remotesetting.event;

public class RemoteSettingEvent {
    private String action;

    public RemoteSettingEvent(String action) {
        this.action = action;
    }
}
