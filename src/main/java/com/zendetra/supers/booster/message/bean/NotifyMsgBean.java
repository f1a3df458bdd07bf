/*
 * Wraps a NotifyMsgShowBean as a MsgBean of type 1, with the id taken from the show bean.
 */
package com.zendetra.supers.booster.message.bean;

import com.zendetra.supers.booster.message.model.data.NotifyMsgShowBean;

/**
 * The class wraps notification message data.
 */

public class NotifyMsgBean extends MsgBean {

    private NotifyMsgShowBean mShowBean;

    public NotifyMsgBean(NotifyMsgShowBean bean) {
        super(bean.getMsgId(), 1);
        mShowBean = bean;
    }

    public NotifyMsgShowBean getShowBean() {
        return mShowBean;
    }


    @Override
    public String toString() {
        // mShowBean cannot be null here, because the constructor has already called getMsgId on
        // it.
        return "NotifyMsgBean{" +
                super.toString()+
                "mShowBean=" + mShowBean.toString() +
                '}';
    }
}
