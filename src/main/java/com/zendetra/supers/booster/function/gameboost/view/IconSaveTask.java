/*
 * Writes a downloaded ad icon to the ad cache directory and records the file path on the ad item,
 * which bind then uses to show the icon. The file name is the MD5 of the icon URL, read from the
 * PubNativeAd or the Facebook NativeAd; offline items yield no URL, so nothing is written for
 * them. Unlike CoverSaveTask, it computes no dominant color and notifies no listener when done.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zendetra.supers.booster.ad.nativead.PubNativeAd;
import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostAdItem;
import com.zendetra.supers.booster.util.MD5Util;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class IconSaveTask extends AsyncTaskBase<Void, Void, Boolean> {
    final Bitmap bitmap;
    final GameBoostAdItem item;
    final GameAdsAdapter adapter;
    IconSaveTask(GameAdsAdapter adapter, GameBoostAdItem item, Bitmap bitmap) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.bitmap = bitmap;
        
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        String dir = StoragePaths.AD_CACHE_DIR;
        File d = new File(dir);
        // If the directory cannot be created, opening the file below throws an IOException, which
        // is caught, and the task returns false.
        if (!d.exists()) {
            d.mkdirs();
        }
        String url = "";
        if (!item.isOffline()){
        if (item.isPubAd()){
            PubNativeAd pubNativeAd = item.getPubNativeAd();
            if (pubNativeAd != null) {
                url = pubNativeAd.getIconUrl();
            }
        } else {
            NativeAd ad = item.getFbNativeAd();
            if (ad != null) {
                NativeAd.Image adCoverImg = ad.getAdIcon();
                if (adCoverImg != null) {
                    url = adCoverImg.getUrl();
                }
            }
        }
        }
        boolean succ;
        if (TextUtils.isEmpty(url)) {
            succ = false;
        } else {
            // Naming by the URL's MD5 means a second download of the same icon overwrites its
            // earlier file.
            File saveFile = new File(d, MD5Util.md5(url));
            succ = false;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                // PNG is lossless, so the quality value 85 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
                fos.flush();
                fos.close();
                succ = true;
                // The flags are set only after a clean close; on an IOException the item stays
                // unsaved, and the next bind requests the icon again.
                item.setIconSaved(true);
                item.setIconPath(saveFile.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // The bitmap is recycled once a URL was found, whether or not the write worked, so it
            // must not be drawn elsewhere.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        
        return succ;
    }

    @Override
    protected void onPostExecute(Boolean result) {
    }
}
