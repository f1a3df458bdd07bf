/*
 * Carries one String set by the constructor and returned by getMessage.
 */
package com.zendetra.supers.booster.event;

public class MessageHolder {

	private String message;

	public MessageHolder(String msg) {
		this.message = msg;
	}

	public String getMessage() {
		return message;
	}

}
