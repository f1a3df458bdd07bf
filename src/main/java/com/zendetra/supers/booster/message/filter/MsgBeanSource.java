/*
 * Read-only view of a message's targeting conditions, implemented by MsgBean; each concrete filter
 * reads one getter and compares it with device state.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.message.model.value.IntRange;
import com.zendetra.supers.booster.message.model.value.LongRange;
import com.zendetra.supers.booster.message.model.value.MatchResult;

import java.util.List;

/**
 * 展示消息的本地数据
 */

public interface MsgBeanSource {

    List<String> getVersionList();

    List<String> getBlackList();

    List<String> getWhiteList();

    List<String> getAbTestList();

    List<String> getCountries();

    List<String> getChannel();

    /**
     * Range getters may return null, which the range filters treat as no limit.
     */
    LongRange getMemory();

    LongRange getStorage();

    IntRange getElectricity();

    IntRange getGame();

    IntRange getUnPreInstallApps();

    IntRange getPreInstallApps();

    /**
     * MatchResult getters: null or EMPTY means no requirement, while TRUE or FALSE must equal the
     * device state.
     */
    MatchResult getRoot();

    MatchResult getNotifyToggle();

    MatchResult getFloatWindow();

    MatchResult getAppLock();

    MatchResult getBuyType();

    IntRange getImage();

    IntRange getDupImage();
}
