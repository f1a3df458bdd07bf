package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.message.model.value.IntRange;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * 照片
 */
public class ImageMsgFilter extends BaseMsgFilter {

    /**
     * Image file count from FileCategoryManager, refreshed at most every 300000 ms.
     */
    private int imageCount;

    public ImageMsgFilter() {
        super(300000 /* five minutes*/);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        IntRange range = msg.getImage();
        // A null range accepts every count. Otherwise the cached image count must fall within it.
        return range == null || range.contains(imageCount);
    }

    @Override
    void refresh() {
        // The count is narrowed to int to match IntRange. FileCategoryManager.setCategoryInfo
        // stores the count in totalSize and the byte total in fileCount.
        imageCount = (int) FileCategoryManager.getInstance().
                getCategoryInfo(FileType.IMAGE).totalSize;
        Loger.e("Msg", "照片总数为 : " + imageCount);
    }

    @Override
    public String toString() {
        return super.toString()+"MsgImageFilter";
    }

}
