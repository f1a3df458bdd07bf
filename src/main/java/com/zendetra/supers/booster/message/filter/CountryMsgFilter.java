/*
 * Accepts a message whose country list is empty or contains the current country code from
 * RegionHelper, which is read on the first accept call only.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.gameboost.util.RegionHelper;

import java.util.List;
import java.util.Locale;

public class CountryMsgFilter extends BaseMsgFilter {

    /**
     * 当前地区编码
     */
    private String countryCode;

    public CountryMsgFilter() {
        // 只在第一次过滤时获取数据
        super(-1);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        List<String> contries = msg.getCountries();
        return contries.isEmpty() || contries.contains(countryCode);
    }

    @Override
    void refresh() {
        // Upper-casing with Locale.ROOT gives the same result under any device locale, so message
        // lists must hold upper-case codes to match.
        countryCode = RegionHelper.getCountryCode(BCleanerApplication.getAppContext()).toUpperCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return super.toString()+"MsgCountryFilter";
    }


}
