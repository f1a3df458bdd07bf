/*
 * Card that suggests tidying photos. It shows only on ICS and later, only when the image
 * category's fileCount in FileCategoryManager exceeds 1024^3, and only when more than 72 hours
 * have passed since the last recorded tidy-up. PhotoCleanClickListener calls markCleanedNow, which
 * writes the current time into the settings cache and starts that wait again.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.filecategory.SizeInfo;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.device.Machine;

public class PhotoCleanCard extends BaseCardAdapter {
    private SizeInfo imageCategory;
    private SettingsCache prefs = AppComponents.getInstance().getSettingsCache();
    public PhotoCleanCard(final Context context, final int id) {
        super(id);
        this.initCategoryManager(context);
    }

    private void initCategoryManager(final Context context) {
        final FileCategoryManager categoryManager = FileCategoryManager.getInstance();
        // Refreshes the shared FileCategoryManager singleton when the card is built, ahead of
        // isEnabled reading its image category.
        categoryManager.refresh();
    }

    @Override
    public AdCardView2 createView(final Context context) {
        return new PhotoCleanCardView(context);
    }

    @Override
    public boolean isEnabled() {
        final boolean supportedSDK = Machine.HAS_SDK_ICS;
        final boolean hasEnoughPhotos = this.hasEnoughPhotos(); 
        final boolean isOutOfPuttingOffTime = this.isCleanupDue();

        return supportedSDK && hasEnoughPhotos && isOutOfPuttingOffTime;
    }

    private boolean isCleanupDue() {
        // A missing key reads as 0, so a card that was never tidied counts as due.
        final long last = prefs.getLong(
            "key_finish_page_card_photo_tidy_up_time", 0);
        final long cur = System.currentTimeMillis();
        // 259,200,000 ms is 72 hours; a tidy-up 48 hours ago gives 172,800,000, which is not due.
        final long putOff = 259200000L;
        
        return cur - last > putOff;
    }

    public static void markCleanedNow() {
        final SettingsCache prefs = AppComponents.getInstance().getSettingsCache();
        prefs.putLong("key_finish_page_card_photo_tidy_up_time",
            System.currentTimeMillis());
    }

    private boolean hasEnoughPhotos() {
        final double photoThreshold = Math.pow(1024, 3);
        this.imageCategory = FileCategoryManager.getInstance().getCategoryInfo(FileType.IMAGE);
        // Caches the image category, then divides its fileCount by 1024^3, which must exceed 1:
        // 2,147,483,648 gives 2.0 and passes, while exactly 1024^3 gives 1.0 and fails.
        return (float) (imageCategory.fileCount / photoThreshold) > 1.0f;
    }

    @Override
    public int getCardType() {
        return 6;
    }
}
