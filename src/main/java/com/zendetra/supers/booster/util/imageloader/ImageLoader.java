package com.zendetra.supers.booster.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.zendetra.supers.booster.util.imageloader.imageaware.ImageViewAware;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from files in ImageViews: photos, video frames and the covers that music files
 * carry. Decoding runs on background threads; results are kept in a memory cache until clear().
 * A view shows only the last picture asked for it, so recycled list rows never get an old one.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    // Image types of ImageLoaderBean.
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_MUSIC = 2;
    // Shape type 1 draws the picture with round corners.
    private static final int SHAPE_ROUND_CORNER = 1;

    private static ImageLoader sInstance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // The key each view waits for; only touched on the main thread.
    private final Map<ImageView, String> mPending = new WeakHashMap<ImageView, String>();

    /**
     * What to show in one view: the file, and how to turn it into a picture.
     */
    public static class ImageLoaderBean {
        final String mPath;
        final ImageView mImageView;
        int mDrawableId;
        int mImageType;
        int mShapeType;
        int mScaleFactor = 1;
        String mCacheKey;
        int mMaxWidth;
        int mMaxHeight;

        public ImageLoaderBean(String path, ImageView imageView) {
            mPath = path;
            mImageView = imageView;
        }

        /** Shown while the picture loads and when it can't be made. */
        public void setDrawableId(int drawableId) {
            mDrawableId = drawableId;
        }

        /** 0 a picture file, 1 a frame of a video, 2 the cover of a music file. */
        public void setImageType(int imageType) {
            mImageType = imageType;
        }

        /** 0 as it is, 1 with round corners. */
        public void setShapeType(int shapeType) {
            mShapeType = shapeType;
        }

        /** The picture is decoded at 1/scaleFactor of its size. */
        public void setScaleFactor(int scaleFactor) {
            mScaleFactor = scaleFactor;
        }

        public void setCacheKey(String cacheKey) {
            mCacheKey = cacheKey;
        }

        String getKey() {
            if (mCacheKey != null) {
                return mCacheKey;
            }
            return mPath + "|" + mImageType + "|" + mShapeType + "|" + mScaleFactor + "|" + mMaxWidth + "x" + mMaxHeight;
        }
    }

    private ImageLoader() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /**
     * Frees the cached pictures, when a screen full of them closes.
     */
    public static void clear() {
        if (sInstance != null) {
            sInstance.mCache.evictAll();
        }
    }

    public void displayImage(String path, ImageView imageView) {
        displayImage(new ImageLoaderBean(path, imageView));
    }

    public void displayImage(String path, ImageView imageView, int scaleFactor) {
        ImageLoaderBean bean = new ImageLoaderBean(path, imageView);
        bean.setScaleFactor(scaleFactor);
        displayImage(bean);
    }

    public void displayImage(String path, ImageView imageView, int drawableId, int scaleFactor) {
        ImageLoaderBean bean = new ImageLoaderBean(path, imageView);
        bean.setDrawableId(drawableId);
        bean.setScaleFactor(scaleFactor);
        displayImage(bean);
    }

    public void displayImage(String path, String cacheKey, ImageViewAware imageAware, int drawableId, int scaleFactor) {
        ImageLoaderBean bean = new ImageLoaderBean(path, imageAware.getWrappedView());
        bean.setCacheKey(cacheKey);
        bean.setDrawableId(drawableId);
        bean.setScaleFactor(scaleFactor);
        bean.mMaxWidth = imageAware.getWidth();
        bean.mMaxHeight = imageAware.getHeight();
        displayImage(bean);
    }

    public void displayImage(final ImageLoaderBean bean) {
        final ImageView view = bean.mImageView;
        if (view == null) {
            return;
        }
        final String key = bean.getKey();
        Bitmap cached = mCache.get(key);
        if (cached != null) {
            mPending.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        mPending.put(view, key);
        // Resource ids are positive; callers pass a negative one for no placeholder.
        if (bean.mDrawableId > 0) {
            view.setImageResource(bean.mDrawableId);
        } else {
            view.setImageDrawable(null);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(bean);
                if (bitmap != null) {
                    mCache.put(key, bitmap);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(mPending.get(view))) {
                            mPending.remove(view);
                            if (bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The view keeps what it shows now and takes no picture that is still loading for it.
     */
    public void cancelShowImage(ImageView imageView) {
        mPending.remove(imageView);
    }

    private Bitmap load(ImageLoaderBean bean) {
        if (bean.mPath == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            if (bean.mImageType == TYPE_VIDEO) {
                bitmap = ThumbnailUtils.createVideoThumbnail(bean.mPath, MediaStore.Images.Thumbnails.MINI_KIND);
            } else if (bean.mImageType == TYPE_MUSIC) {
                bitmap = decodeMusicCover(bean);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(bean.mPath, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize(bean, options.outWidth, options.outHeight);
                bitmap = BitmapFactory.decodeFile(bean.mPath, options);
            }
        } catch (RuntimeException e) {
            Loger.w(TAG, "load " + bean.mPath + " failed: " + e.getMessage());
            return null;
        } catch (OutOfMemoryError e) {
            Loger.w(TAG, "no memory for " + bean.mPath);
            return null;
        }
        if (bitmap != null && bean.mShapeType == SHAPE_ROUND_CORNER) {
            bitmap = roundCorners(bitmap);
        }
        return bitmap;
    }

    private Bitmap decodeMusicCover(ImageLoaderBean bean) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(bean.mPath);
            byte[] art = retriever.getEmbeddedPicture();
            if (art == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(art, 0, art.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize(bean, options.outWidth, options.outHeight);
            return BitmapFactory.decodeByteArray(art, 0, art.length, options);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The bean's scale factor, raised further while the picture is more than twice the size the
     * view asked for.
     */
    private static int sampleSize(ImageLoaderBean bean, int width, int height) {
        int sample = Math.max(1, bean.mScaleFactor);
        if (bean.mMaxWidth > 0 && bean.mMaxHeight > 0) {
            while (width / (sample * 2) >= bean.mMaxWidth && height / (sample * 2) >= bean.mMaxHeight) {
                sample *= 2;
            }
        }
        return sample;
    }

    private static Bitmap roundCorners(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(source.getWidth(), source.getHeight()) / 8f;
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
