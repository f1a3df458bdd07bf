/*
 * Base for the message display beans, holding a message id fixed at construction.
 */
package com.zendetra.supers.booster.message.model.data;

public class MsgShowBean {

    private long msgId;

    public MsgShowBean(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return msgId;
    }
}
