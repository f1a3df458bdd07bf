/*
 * Writes a downloaded cover bitmap to the ad cache directory and records the file path and
 * dominant color on the ad item. The file name is the MD5 of the cover's source URL, picked by ad
 * kind the same way GameAdsAdapter.loadImage picks the URL to download, so the same URL always
 * gives the same file. The boolean result goes to the adapter's listeners in onPostExecute, which
 * rebind the matching row or show its no-connection panel.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostAdItem;
import com.zendetra.supers.booster.util.MD5Util;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.palette.Palette;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class CoverSaveTask extends AsyncTaskBase<Void, Void, Boolean> {
    final GameBoostAdItem item;
    final Bitmap bitmap;
    final GameAdsAdapter adapter;
    
    CoverSaveTask(GameAdsAdapter adapter, GameBoostAdItem item, Bitmap bitmap) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.bitmap = bitmap;
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
        String dir = StoragePaths.AD_CACHE_DIR;
        File d = new File(dir);
        if (!d.exists()) {
            d.mkdirs();
        }
        // An empty URL means no file name can be made; a Facebook ad without a cover image leaves
        // it empty, so nothing is written and false is reported.
        String url = "";
        if (item.isOffline()) {
            url = item.getImageUrl();
        } else if (item.isPubAd()){
            url = item.getPubNativeAd().getImageUrl();
        } else {
            NativeAd ad = item.getFbNativeAd();
            if (ad != null) {
                NativeAd.Image adCoverImg = ad.getAdCoverImage();
                if (adCoverImg != null) {
                    url = adCoverImg.getUrl();
                }
            }
        }
        boolean succ;
        if (TextUtils.isEmpty(url)) {
            succ = false;
        } else {
            // Naming by the URL's MD5 means a second save of the same cover overwrites the earlier
            // file.
            File saveFile = new File(d, MD5Util.md5(url));
            succ = false;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                // PNG is lossless, so the quality value 85 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
                fos.flush();
                fos.close();
                // The saved flag and path are set only after the stream is flushed and closed, so
                // a failed write leaves the item marked unsaved.
                item.setCoverSaved(true);
                item.setCoverPath(saveFile.getPath());
                succ = true;
                Loger.d("jdoe", "save img success");
            } catch (IOException e) {
                Loger.d("jdoe", "save img fail");
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // The color is taken even when the write failed, and it must come before the recycle
            // below, because a recycled bitmap can no longer be read.
            int color = Palette.getDominantSwatch(bitmap);
            item.setDominantColor(color);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        
        return succ;
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
        // The result is true only when the file was written; each listener matches the item by
        // reference before acting.
        adapter.notifyListeners(result, item);
    }
    
    
}
