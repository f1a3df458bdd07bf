/*
 * Accepts a message source when the device's total storage, in whole megabytes, lies inside the
 * source's storage range, or when that range is null. refresh must run before matches, otherwise
 * the stored total is still 0.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.message.model.value.LongRange;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.log.Loger;

public class StorageFilter extends BaseMsgFilter {
    private long totalStorageMb;

    public StorageFilter() {
        super(-1);
    }

    @Override
    boolean matches(MsgBeanSource bean) {
        LongRange range = bean.getStorage();
        return range == null || range.contains(totalStorageMb);
    }

    @Override
    void refresh() {
        // Dividing twice by 1024 truncates the remainder, so a total of 68,719,476,736 gives
        // 65,536.
        totalStorageMb = StorageUtil.getSDCardInfo(BCleanerApplication.getAppContext()).mTotal / 1024 / 1024;
        Loger.e("Msg", "容量 : " + totalStorageMb);
    }

    @Override
    public String toString() {
        return super.toString() + "MsgStorageFilter";
    }
}
