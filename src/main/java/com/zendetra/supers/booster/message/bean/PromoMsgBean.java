/*
 * Wraps a PublicityMsgShowBean as a MsgBean of type 5 and takes its message id from that bean,
 * which must therefore be non-null.
 */
package com.zendetra.supers.booster.message.bean;

import com.zendetra.supers.booster.message.model.data.PublicityMsgShowBean;

public class PromoMsgBean extends MsgBean {

    private PublicityMsgShowBean content;

    public PromoMsgBean(PublicityMsgShowBean bean) {
        super(bean.getMsgId(), 5);
        this.content = bean;
    }

    public PublicityMsgShowBean getContent() {
        return content;
    }
}
