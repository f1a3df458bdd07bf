/*
 * Wraps an UnreadMsgShowBean as a MsgBean of type 3, with the message id read from that bean, so
 * the bean cannot be null.
 */
package com.zendetra.supers.booster.message.bean;

import com.zendetra.supers.booster.message.model.data.UnreadMsgShowBean;

public class DialogMsgBean extends MsgBean {

    private UnreadMsgShowBean content;

    public DialogMsgBean(UnreadMsgShowBean bean) {
        super(bean.getMsgId(), 3);
        this.content = bean;
    }

    public UnreadMsgShowBean getContent() {
        return content;
    }

}
