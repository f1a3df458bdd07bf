/*
 * Accepts a message source whose version list is empty or contains this app's version code, which
 * refresh reads.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.util.BCleanerUtil;

import java.util.List;

public class VersionFilter extends BaseMsgFilter {

    private int versionCode;

    public VersionFilter() {
        super(-1);
    }

    @Override
    boolean matches(MsgBeanSource bean) {
        List<String> list = bean.getVersionList();
        // Concatenating with an empty string gives the plain decimal form, so code 57 matches "57"
        // but not "057".
        return list.isEmpty() || list.contains("" + this.versionCode);
    }

    @Override
    void refresh() {
        versionCode = BCleanerUtil.getVersionCode(context);
    }

    @Override
    public String toString() {
        return super.toString() + "MsgVersionFilter";
    }
}
