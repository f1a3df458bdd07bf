/*
 * Accepts a message whose duplicate-image range is null or contains the number of duplicate photos
 * from DuplicatePhotoManager, counted at most once every five minutes.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.function.photo.DuplicatePhotoManager;
import com.zendetra.supers.booster.message.model.value.IntRange;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Filter according to duplicate image count.
 */

public class DupImageMsgFilter extends BaseMsgFilter {

    private int dupImageCount;

    public DupImageMsgFilter() {
        super(300000 /* five minutes*/);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        IntRange range = msg.getDupImage();
        return range == null || range.contains(dupImageCount);
    }

    @Override
    void refresh() {
        DuplicatePhotoManager dm = DuplicatePhotoManager.getInstance();
        // Only the size of the returned photo list is kept, and the count is logged on each
        // refresh.
        dupImageCount = dm.getPhotosByTimestamp(true).size();
        Loger.e("Msg", "当前重复照片数为 : " + dupImageCount);
    }

    @Override
    public String toString() {
        return super.toString()+"MsgDupImageFilter";
    }
}
