package com.zendetra.supers.booster.function.filecategory.deepclean.whatsapp;

import android.view.animation.Animation;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.CleanManager;

/**
 * Drives the cache card's clean state from its animation.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final WhatsAppDeepCleanActivity.ItemClickListener listener;

    AnimationEndListener(WhatsAppDeepCleanActivity.ItemClickListener itemclicklistener) {
        listener = itemclicklistener;
    }

    public void onAnimationStart(Animation animation) {
        listener.itemView.setBottomText(R.string.common_deep_clean_clean_cache_deleting);
    }

    /**
     * Records cleanedSize before setting cacheCleaned, so any later redraw shows the recorded
     * size. It then drops both parts of the cache, the files just deleted, from CleanManager's
     * WhatsApp scan.
     */
    public void onAnimationEnd(Animation aniamtion) {
        listener.itemView.hideProgress();
        listener.activity.cleanedSize = listener.activity.cleanInfo.getCacheCategory().getSize();
        listener.activity.cacheCleaned = true;
        CleanManager.getInstance(listener.activity.appContext).getWhatsAppScan().removeCacheFiles(listener.activity.cleanInfo.getCleanResult().getCacheGroup().getFiles());
        CleanManager.getInstance(listener.activity.appContext).getWhatsAppScan().removeProfilePictureFiles(listener.activity.cleanInfo.getCleanResult().getProfilePictureGroup().getFiles());
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
