package com.zendetra.supers.booster.util.imageloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows app icons in ImageViews, from an installed app's package name or from an APK file's
 * path, loaded from the PackageManager on a background thread. Screens bind themselves while
 * they show icons; when the last one unbinds, the cached icons are let go.
 */
public class IconLoader {

    private static IconLoader sInstance;

    private final Context mContext;
    private final LruCache<String, Drawable> mCache = new LruCache<String, Drawable>(200);
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // The key each view waits for; only touched on the main thread.
    private final Map<ImageView, String> mPending = new WeakHashMap<ImageView, String>();
    private final Set<Object> mServicers = new HashSet<Object>();

    private IconLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized void ensureInitSingleton(Context context) {
        if (sInstance == null) {
            sInstance = new IconLoader(context);
        }
    }

    public static boolean isSingletonInit() {
        return sInstance != null;
    }

    public static IconLoader getInstance() {
        return sInstance;
    }

    public void bindServicer(Object servicer) {
        mServicers.add(servicer);
    }

    public void unbindServicer(Object servicer) {
        mServicers.remove(servicer);
        if (mServicers.isEmpty()) {
            mCache.evictAll();
        }
    }

    /**
     * key is a package name, or the path of an APK file.
     */
    public void displayImage(final String key, final ImageView imageView) {
        if (key == null || imageView == null) {
            return;
        }
        Drawable cached = mCache.get(key);
        if (cached != null) {
            mPending.remove(imageView);
            imageView.setImageDrawable(copyOf(cached));
            return;
        }
        mPending.put(imageView, key);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable icon = loadIcon(key);
                mCache.put(key, icon);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(mPending.get(imageView))) {
                            mPending.remove(imageView);
                            imageView.setImageDrawable(copyOf(icon));
                        }
                    }
                });
            }
        });
    }

    /**
     * The view takes no icon that is still loading for it.
     */
    public void cancelShowImage(ImageView imageView) {
        mPending.remove(imageView);
    }

    // A drawable draws in one view at a time, so each view gets its own copy of a cached icon.
    private static Drawable copyOf(Drawable icon) {
        Drawable.ConstantState state = icon.getConstantState();
        return state != null ? state.newDrawable() : icon;
    }

    /**
     * The app's icon, or the system's default one when there is no such app or file.
     */
    private Drawable loadIcon(String key) {
        PackageManager pm = mContext.getPackageManager();
        if (key.toLowerCase().endsWith(".apk")) {
            PackageInfo info = pm.getPackageArchiveInfo(key, 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // The archive's resources are found only through these two paths.
                appInfo.sourceDir = key;
                appInfo.publicSourceDir = key;
                return appInfo.loadIcon(pm);
            }
        } else {
            try {
                return pm.getApplicationIcon(key);
            } catch (PackageManager.NameNotFoundException e) {
                // Falls through to the default icon.
            }
        }
        return pm.getDefaultActivityIcon();
    }
}
