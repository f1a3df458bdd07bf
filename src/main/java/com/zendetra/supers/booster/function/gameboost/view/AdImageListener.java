/*
 * Receives the result of a cover image download started by GameAdsAdapter.loadImage and updates
 * the ad item's loading flags. A bitmap goes to saveCover to be written to disk, while an error is
 * reported to the adapter's listeners as a failure.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.graphics.Bitmap;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostAdItem;
import com.zendetra.supers.booster.util.NetworkImageUtil;
import com.zendetra.supers.booster.util.log.Loger;

final class AdImageListener implements NetworkImageUtil.Listener {
    
    final GameBoostAdItem item;
    final GameAdsAdapter adapter;
    AdImageListener(GameAdsAdapter adapter, GameBoostAdItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onResponse(Bitmap bitmap) {
        Loger.d("jdoe", "image loaded");
        item.setCoverLoading(false);
        item.setLoadFailed(false);
        // Listeners hear of success only after CoverSaveTask has written the file and set the
        // item's cover path.
        adapter.saveCover(bitmap, item);
    }

    @Override
    public void onErrorResponse(String err) {
        Loger.d("jdoe", "load img error");
        item.setCoverLoading(false);
        item.setLoadFailed(true);
        adapter.notifyListeners(false, item);
    }

}
