/*
 * Carries one int code, fixed at construction; NotifyManager acts only on code 1.
 */
package com.zendetra.supers.booster.message.event;

public class CodeEvent {

    private int code;

    public CodeEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
