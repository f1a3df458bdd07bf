/*
 * Wraps a single MsgBean reference, set once by the constructor and read through getBean.
 */
package com.zendetra.supers.booster.message.event;

import com.zendetra.supers.booster.message.bean.MsgBean;

public class MsgHolder {
    private MsgBean bean;

    public MsgHolder(MsgBean bean) {
        this.bean = bean;
    }

    public MsgBean getBean() {
        return bean;
    }
}
