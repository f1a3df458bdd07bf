package com.zendetra.supers.booster.message.model.data;

import java.util.List;

/**
 * Unread marker tied to one or more positions, written as text.
 */
public class UnreadMsgShowBean extends MsgShowBean {
    private String position;

    /**
     * Epoch milliseconds, since findValid compares it with System.currentTimeMillis().
     */
    private long expiration;

    public UnreadMsgShowBean(long msgId) {
        super(msgId);
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    @Override
    public String toString() {
        return "UnreadMsgShowBean{" +
                "mId=" + this.getMsgId() +
                "mPosition=" + position +
                ", mExpiration=" + expiration +
                '}';
    }

    //查找指定位置的未过期消息
    public static UnreadMsgShowBean findValid(List<UnreadMsgShowBean> list, int pos) {
        // Read once so every entry is judged against the same moment.
        long now = System.currentTimeMillis();
        for (UnreadMsgShowBean msgBean : list) {
            // The decimal form of pos is searched for inside the position text.
            if (msgBean.getPosition().contains("" + pos)) {
                // Must be strictly later than now; the first match in list order wins, and null
                // means none.
                if (msgBean.getExpiration() > now) {
                    return msgBean;
                }
            }
        }
        return null;
    }
}
