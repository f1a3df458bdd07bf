/*
 * Holds an enabled state fixed at construction, plus a flag that starts false and a long timeout
 * that starts at 2; setters can change both of these later.
 */
package com.zendetra.supers.booster.event;

public class SwitchState {

	private boolean enabled;
	private boolean flag = false;
	private long timeout = 2;

	public SwitchState(boolean state) {
		enabled = state;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public boolean isFlagged() {
		return flag;
	}

	public void setFlagged(boolean flagged) {
		flag = flagged;
	}

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long value) {
		timeout = value;
	}

}
