/*
 * Holds one message's id, a fixed type code and the conditions that decide where the message may
 * be shown: package, version, A/B, country and channel lists, ranges for device values, and
 * three-state MatchResult flags. Typed subclasses set the id and type through the package-private
 * constructor. Callers then fill in conditions through the setters, and the filters read them back
 * through the MsgBeanSource getters. Lists start empty, ranges start null and flags start as
 * EMPTY, so a bean with nothing set passes every filter in the filter package.
 */
package com.zendetra.supers.booster.message.bean;

import com.zendetra.supers.booster.message.filter.MsgBeanSource;
import com.zendetra.supers.booster.message.model.value.IntRange;
import com.zendetra.supers.booster.message.model.value.LongRange;
import com.zendetra.supers.booster.message.model.value.MatchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A data class wraps message information.
 */
public class MsgBean implements MsgBeanSource {

    // message ID
    private final long mId;
    // message type
    private final int mType;

    // Target APP versions
    private List<String> mVersionList = new ArrayList<>();
    // Black list of package names
    private List<String> mBlackList = new ArrayList<>();
    // White list of package names
    private List<String> mWhiteList = new ArrayList<>();
    // Target A/B test users
    private List<String> mABTestList = new ArrayList<>();
    // 当前国家列表 eg: US
    private List<String> mCountries = new ArrayList<>();
    // 推送的渠道标识
    private List<String> mChannel = new ArrayList<>();

    // Memory range
    private LongRange mMemory;
    /**
     * Like mMemory, this is null until setStorage is called, and the range filters treat a null
     * range as no limit.
     */
    private LongRange mStorage;
    // Battery level range
    private IntRange mElectricity;
    /**
     * GameMsgFilter compares this with the number of games the game box manager holds; null
     * accepts any count.
     */
    private IntRange mGame;
    private IntRange mUnPreInstallApps;
    /**
     * PreInstallMsgFilter compares this with the size of CacheManager's system app list.
     */
    private IntRange mPreInstallApps;

    /**
     * ImageMsgFilter compares this with the image count from FileCategoryManager, and
     * DupImageMsgFilter compares mDupImage with the duplicate photo count.
     */
    private IntRange mImage;

    private IntRange mDupImage;

    // 环境匹配
    private String mEnv;

    /**
     * EMPTY is the default, so a flag left unset makes its filter accept the message; TRUE or
     * FALSE require the device state to equal it.
     */
    private MatchResult mRoot = MatchResult.EMPTY;
    private MatchResult mNotifyToggle = MatchResult.EMPTY;
    private MatchResult mFloatWindow = MatchResult.EMPTY;
    private MatchResult mAppLock = MatchResult.EMPTY;

    private MatchResult mBuyType = MatchResult.EMPTY;


    /**
     * These are not exposed through MsgBeanSource, so filters that take only that interface cannot
     * check the scene or env values.
     */
    private String mSceneType;
    private String mSceneParam;

    /**
     * Package-private; the typed subclasses call it with their wrapped bean's message id and a
     * fixed code: 1 notify, 2 wrapper, 3 dialog, 4 banner, 5 promo.
     */
    MsgBean(long id, int type) {
        mId = id;
        mType = type;
    }

    public long getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter this bean.
     */
    @Override
    public List<String> getVersionList() {
        return mVersionList;
    }

    @Override
    public List<String> getBlackList() {
        return mBlackList;
    }

    @Override
    public List<String> getWhiteList() {
        return mWhiteList;
    }

    @Override
    public List<String> getAbTestList() {
        return mABTestList;
    }

    @Override
    public List<String> getCountries() {
        return mCountries;
    }

    @Override
    public List<String> getChannel() {
        return mChannel;
    }

    @Override
    public LongRange getMemory() {
        return mMemory;
    }

    @Override
    public LongRange getStorage() {
        return mStorage;
    }

    @Override
    public IntRange getElectricity() {
        return mElectricity;
    }

    @Override
    public IntRange getGame() {
        return mGame;
    }

    @Override
    public IntRange getUnPreInstallApps() {
        return mUnPreInstallApps;
    }

    @Override
    public IntRange getPreInstallApps() {
        return mPreInstallApps;
    }

    @Override
    public MatchResult getRoot() {
        return mRoot;
    }

    @Override
    public MatchResult getNotifyToggle() {
        return mNotifyToggle;
    }

    @Override
    public MatchResult getFloatWindow() {
        return mFloatWindow;
    }

    @Override
    public MatchResult getAppLock() {
        return mAppLock;
    }

    @Override
    public MatchResult getBuyType() {
        return mBuyType;
    }

    public String getSceneType() {
        return mSceneType;
    }

    public String getSceneParam() {
        return mSceneParam;
    }


    public String getEnv() {
        return mEnv;
    }

    /**
     * A null argument keeps the current entries; otherwise the entries are replaced by the given
     * ones. The list object itself stays the same, so a list fetched earlier shows the new
     * entries. The black, white and A/B list setters work the same way.
     */
    public void setVersionList(List<String> list) {
        if (list != null) {
            mVersionList.clear();
            mVersionList.addAll(list);
        }
    }

    public void setBlackList(List<String> list) {
        if (list != null) {
            mBlackList.clear();
            mBlackList.addAll(list);
        }
    }

    public void setWhiteList(List<String> list) {
        if (list != null) {
            mWhiteList.clear();
            mWhiteList.addAll(list);
        }
    }

    public void setAbTestList(List<String> list) {
        if (list != null) {
            mABTestList.clear();
            mABTestList.addAll(list);
        }
    }

    /**
     * Stores the reference as given; null removes the limit, because the range filters accept when
     * the range is null.
     */
    public void setMemory(LongRange range) {
        mMemory = range;
    }
    public void setStorage(LongRange range) {
        mStorage = range;
    }

    public void setElectricity(IntRange range) {
        mElectricity = range;
    }

    public void setGame(IntRange range) {
        mGame = range;
    }

    public void setUnPreInstallApps(IntRange range) {
        mUnPreInstallApps = range;
    }

    public void setPreInstallApps(IntRange range) {
        mPreInstallApps = range;
    }

    /**
     * Stored as given; the match filters accept on both null and EMPTY, so either value clears the
     * requirement.
     */
    public void setRoot(MatchResult result) {
        mRoot = result;
    }

    public void setNotifyToggle(MatchResult result) {
        mNotifyToggle = result;
    }

    public void setFloatWindow(MatchResult result) {
        mFloatWindow = result;
    }

    public void setAppLock(MatchResult result) {
        mAppLock = result;
    }

    public void setBuyType(MatchResult result) {
        mBuyType = result;
    }

    /**
     * Unlike the list setters above, this keeps the caller's list object itself, so later changes
     * by the caller show through here; setChannel does the same.
     */
    public void setCountries(List<String> countries) {
        this.mCountries = countries;
    }

    public void setChannel(List<String> channel) {
        this.mChannel = channel;
    }

    public void setImage(IntRange image) {
        this.mImage = image;
    }

    public void setDupImage(IntRange dupImage) {
        this.mDupImage = dupImage;
    }

    public void setEnv(String env) {
        this.mEnv = env;
    }

    public void setSceneType(String type) {
        this.mSceneType = type;
    }

    public void setSceneParam(String param) {
        this.mSceneParam = param;
    }

    @Override
    public IntRange getImage() {
        return mImage;
    }

    @Override
    public IntRange getDupImage() {
        return mDupImage;
    }

    @Override
    public String toString() {
        // Covers every field; the env and scene strings are quoted, while ranges and flags use
        // their own toString.
        return "MsgBean{" +
                "mId=" + mId +
                ", mType=" + mType +
                ", mVersionList=" + mVersionList +
                ", mBlackList=" + mBlackList +
                ", mWhiteList=" + mWhiteList +
                ", mABTestList=" + mABTestList +
                ", mCountries=" + mCountries +
                ", mChannel=" + mChannel +
                ", mEnv='" + mEnv + '\'' +
                ", mMemory=" + mMemory +
                ", mStorage=" + mStorage +
                ", mElectricity=" + mElectricity +
                ", mGame=" + mGame +
                ", mUnPreInstallApps=" + mUnPreInstallApps +
                ", mPreInstallApps=" + mPreInstallApps +
                ", mImage=" + mImage +
                ", mDupImage=" + mDupImage +
                ", mRoot=" + mRoot +
                ", mNotifyToggle=" + mNotifyToggle +
                ", mFloatWindow=" + mFloatWindow +
                ", mAppLock=" + mAppLock +
                ", mBuyType=" + mBuyType +
                ", mSceneType='" + mSceneType + '\'' +
                ", mSceneParam='" + mSceneParam + '\'' +
                '}';
    }
}
