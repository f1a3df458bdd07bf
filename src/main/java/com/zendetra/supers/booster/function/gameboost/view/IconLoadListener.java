/*
 * Receives an ad icon download started by GameAdsAdapter.loadIcon. Either outcome clears the
 * item's iconRequested flag so a later bind can request again; a bitmap is passed to saveIcon,
 * while an error leaves the placeholder icon in place.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.graphics.Bitmap;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostAdItem;
import com.zendetra.supers.booster.util.NetworkImageUtil;

final class IconLoadListener implements NetworkImageUtil.Listener {
    final GameBoostAdItem item;
    final GameAdsAdapter adapter;
    IconLoadListener(GameAdsAdapter adapter, GameBoostAdItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        item.setIconRequested(false);
        adapter.saveIcon(bitmap, item);
    }

    @Override
    public void onErrorResponse(String error) {
        item.setIconRequested(false);
    }
    
}
