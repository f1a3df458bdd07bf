/*
 * Holds a resource change message: an int position, a file path and an expiration value, added to
 * the id from MsgShowBean. Every field has a getter and a setter and starts at 0 or null.
 */
package com.zendetra.supers.booster.message.model.data;

public class ResChangeMsgShowBean extends MsgShowBean {

    private int position;
    private String path;
    private long expiration;

    public ResChangeMsgShowBean(long msgId) {
        super(msgId);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    @Override
    public String toString() {
        // The path is printed without quotes, unlike the string fields of the other beans.
        return "ResChangeMsgShowBean{" +
                "mId=" + this.getMsgId() +
                "mPosition=" + position +
                ", mPath=" + path +
                ", mExpiration=" + expiration +
                '}';
    }

}
