/*
 * Holds the display data for one dialog message. The message id is fixed through the MsgShowBean
 * constructor. Every other field starts at 0 or null and is filled through setters, which store
 * values as given without checks. toString prints each field, including those that have no getter.
 */
package com.zendetra.supers.booster.message.model.data;

public class DialogMsgShowBean extends MsgShowBean {

    private int style;//1：传统模式，0：大图模式
    private String title;
    private String content;
    private String iconPath;//图片本地路径
    private String bannerPath;
    private int actionType;//跳转类型
    private String actionParam;//跳转参数
    private String warnType;//提醒方式
    private String envState;//消息环境状态
    private String sceneType;//场景类型
    private String sceneParam;//场景参数
    private String jumpBtnName;//跳转按钮名称

    /**
     * The id is passed up to MsgShowBean, where it cannot be changed later.
     */
    public DialogMsgShowBean(long msgId) {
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

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Any int is stored; nothing here limits it to the 1 and 0 listed on the field.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public String getJumpBtnName() {
        return jumpBtnName;
    }

    public void setJumpBtnName(String jumpBtnName) {
        this.jumpBtnName = jumpBtnName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null field prints as null, so an unset
        // title appears as mTitle='null'.
        return "DialogMsgShowBean{" +
                "mStyle=" + style +
                ", mTitle='" + title + '\'' +
                ", mContent='" + content + '\'' +
                ", mIconPath='" + iconPath + '\'' +
                ", mBannerPath='" + bannerPath + '\'' +
                ", mActionType=" + actionType +
                ", mActionParam='" + actionParam + '\'' +
                ", mWarnType='" + warnType + '\'' +
                ", mEnvState='" + envState + '\'' +
                ", mSceneType='" + sceneType + '\'' +
                ", mSceneParam='" + sceneParam + '\'' +
                ", mJumpBtnName='" + jumpBtnName + '\'' +
                '}';
    }
}
