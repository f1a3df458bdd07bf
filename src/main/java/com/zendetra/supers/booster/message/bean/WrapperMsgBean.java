/*
 * Wraps a DialogMsgShowBean as a MsgBean of type 2, with the message id taken from the wrapped
 * bean, so that bean cannot be null.
 */
package com.zendetra.supers.booster.message.bean;

import com.zendetra.supers.booster.message.model.data.DialogMsgShowBean;

public class WrapperMsgBean extends MsgBean {

    private DialogMsgShowBean source;

    public WrapperMsgBean(DialogMsgShowBean source) {
        super(source.getMsgId(), 2);
        this.source = source;
    }

    public DialogMsgShowBean getSource() {
        return source;
    }
}
