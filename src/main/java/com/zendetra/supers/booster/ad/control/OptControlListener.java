/*
 * Forwards each control change reported by UserPctControlManager to
 * OptControlManager.refreshControl, passing the chosen user type through as targetType.
 */
package com.zendetra.supers.booster.ad.control;

class OptControlListener implements UserPctControlManager.ControlChangeListener {
    final OptControlManager manager;

    OptControlListener(OptControlManager manager) {
        this.manager = manager;
    }

    @Override
    public void onControlChanged(String position, String controlType, String targetType, String json) {
        manager.refreshControl(position, controlType, targetType, json);
    }
}
