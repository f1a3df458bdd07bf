/*
 * Holds a publicity message's title, icon path, link and expiration value on top of the id from
 * MsgShowBean. Title and link can only be set and are read back only through toString. The icon
 * path and expiration also have getters.
 */
package com.zendetra.supers.booster.message.model.data;

public class PublicityMsgShowBean extends MsgShowBean {
    private String title;
    private String iconPath;
    private String link;
    private long expiration;

    public PublicityMsgShowBean(long msgId) {
        super(msgId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getExpiration() {
        return expiration;
    }

    /**
     * Stored as given; no unit or check is applied here.
     */
    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    @Override
    public String toString() {
        return "PublicityMsgShowBean{" +
                "mId=" + this.getMsgId() +
                "mTitle='" + title + '\'' +
                ", mIconPath='" + iconPath + '\'' +
                ", mLink='" + link + '\'' +
                ", mExpiration=" + expiration +
                '}';
    }
}
