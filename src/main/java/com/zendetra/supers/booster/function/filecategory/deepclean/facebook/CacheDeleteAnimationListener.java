package com.zendetra.supers.booster.function.filecategory.deepclean.facebook;

import android.view.animation.Animation;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.CleanManager;

/**
 * Drives the cache card's progress: a deleting label at start, then the cleared state at the end.
 */
class CacheDeleteAnimationListener implements Animation.AnimationListener {
    final FacebookDeepCleanActivity.ItemClickListener holder;

    CacheDeleteAnimationListener(FacebookDeepCleanActivity.ItemClickListener acb) {
        this.holder = acb;
    }

    public void onAnimationStart(Animation animation) {
        this.holder.itemView.setBottomText(R.string.common_deep_clean_clean_cache_deleting);
    }

    /**
     * Runs when the 900 ms animation ends, not when CacheDeleteTask finishes. The size is captured
     * before the flag is set so the card can show how much was freed. cleanInfo's cache file lists,
     * the files just deleted, are then dropped from the shared Facebook scan.
     */
    public void onAnimationEnd(Animation animation) {
        this.holder.itemView.hideProgress();
        this.holder.activity.cachedSize = this.holder.activity.cleanInfo.getCacheItem().getSize();
        this.holder.activity.cacheCleared = true;
        CleanManager.getInstance(this.holder.activity.appContext).getFacebookScan().removeFbStickers(this.holder.activity.cleanInfo.getCacheFiles());
        CleanManager.getInstance(this.holder.activity.appContext).getFacebookScan().removeMgStickers(this.holder.activity.cleanInfo.getCacheExtraFiles());
        CleanManager.getInstance(this.holder.activity.appContext).getFacebookScan().removeFbTemp(this.holder.activity.cleanInfo.getCacheTempFiles());
        CleanManager.getInstance(this.holder.activity.appContext).getFacebookScan().removeMgTemp(this.holder.activity.cleanInfo.getCacheLogFiles());
        CleanManager.getInstance(this.holder.activity.appContext).getFacebookScan().removeLocation(this.holder.activity.cleanInfo.getCacheMiscFiles());
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
