package com.zendetra.supers.booster.util.volleyplus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;

/**
 * Downloads a picture into the DiskCacheManager's folder and delivers the file's path. A body
 * that is no picture fails with a ParseError. With a maximum size (0 is none) the picture is
 * scaled down to fit and kept as PNG in the given config; otherwise its bytes are kept as they
 * came.
 */
public class DiskCacheFileRequest extends DownloadRequest {

    private final int mMaxWidth;
    private final int mMaxHeight;
    private final Bitmap.Config mConfig;

    public DiskCacheFileRequest(String url, Response.Listener<String> listener, int maxWidth, int maxHeight,
            Bitmap.Config config, Response.ErrorListener errorListener) {
        // DiskCacheManager.addQueue gives the file its place.
        super(url, null, listener, errorListener);
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mConfig = config;
    }

    @Override
    protected byte[] transform(byte[] body) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(body, 0, body.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while ((mMaxWidth > 0 && options.outWidth / (sample * 2) >= mMaxWidth)
                || (mMaxHeight > 0 && options.outHeight / (sample * 2) >= mMaxHeight)) {
            sample *= 2;
        }
        if (sample == 1) {
            return body;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = mConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
