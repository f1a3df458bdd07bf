/*
 * Wraps a ResChangeMsgShowBean as a MsgBean of type 4 and takes the message id from that bean, so
 * the bean must not be null.
 */
package com.zendetra.supers.booster.message.bean;

import com.zendetra.supers.booster.message.model.data.ResChangeMsgShowBean;

public class BannerMsgBean extends MsgBean {

    private ResChangeMsgShowBean content;

    public BannerMsgBean(ResChangeMsgShowBean bean) {
        super(bean.getMsgId(), 4);
        this.content = bean;
    }

    public ResChangeMsgShowBean getContent() {
        return content;
    }

}
