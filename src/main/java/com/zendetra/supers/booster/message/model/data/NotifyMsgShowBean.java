/*
 * Holds the display data for one status-bar notification message. It is filled through setters and
 * read by NotifyManager's RemoteNotification when that class builds the system notification. Style
 * 1 gives a two-line layout with an icon, and any other value gives a banner image. The icon and
 * banner paths are resolved through MessageManager and decoded from file.
 */
package com.zendetra.supers.booster.message.model.data;

public class NotifyMsgShowBean extends MsgShowBean {

    private int style;//1：传统模式，0：大图模式
    private String title;
    private String content;
    private String iconPath;//图片本地路径
    private String bannerPath;
    private int actionType;//跳转类型
    private String actionParam;//跳转参数
    /**
     * NotifyManager tests this string for the characters 1, 2 and 3, which turn on lights, sound
     * and vibration. They combine, so "13" gives lights and vibration. It is read without a null
     * check, so it must be set before a notification is built.
     */
    private String warnType;//提醒方式
    private int smallIconType;//1：白色，其他：透明
    /**
     * Only the value 2 is acted on, adding FLAG_NO_CLEAR; other values leave the notification
     * clearable.
     */
    private int flagType;//2：不可清除

    public NotifyMsgShowBean(long msgId) {
        super(msgId);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getWarnType() {
        return warnType;
    }

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }

    public int getSmallIconType() {
        return smallIconType;
    }

    public void setSmallIconType(int smallIconType) {
        this.smallIconType = smallIconType;
    }

    public int getFlagType() {
        return flagType;
    }

    public void setFlagType(int flagType) {
        this.flagType = flagType;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public String toString() {
        // Unlike DialogMsgShowBean, this output starts with the message id.
        return "NotifyMsgShowBean{" +
                "mId=" + this.getMsgId() +
                "mStyle=" + style +
                ", mTitle='" + title + '\'' +
                ", mContent='" + content + '\'' +
                ", mIconPath='" + iconPath + '\'' +
                ", mBannerPath='" + bannerPath + '\'' +
                ", mActionType=" + actionType +
                ", mActionParam='" + actionParam + '\'' +
                ", mWarnType='" + warnType + '\'' +
                ", mSmallIconType=" + smallIconType +
                ", mFlagType=" + flagType +
                '}';
    }
}
