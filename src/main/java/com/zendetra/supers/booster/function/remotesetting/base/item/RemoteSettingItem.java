/*
 * Name and string value pair from a settings response, set once in the constructor; the name is
 * its key in the manager's settings map.
 */
package com.zendetra.supers.booster.function.remotesetting.base.item;

public class RemoteSettingItem {
    private String name;
    private String value;

    public RemoteSettingItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
