package com.zendetra.supers.booster.util.imageloader.imageaware;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * An ImageView held weakly for the image loader, with the size a picture needs to fill it. With
 * checkActualViewSize the view's laid-out size is used, otherwise the size its layout asks for.
 */
public class ImageViewAware {

    private final WeakReference<ImageView> mViewRef;
    private final boolean mCheckActualViewSize;

    public ImageViewAware(ImageView imageView, boolean checkActualViewSize) {
        mViewRef = new WeakReference<ImageView>(imageView);
        mCheckActualViewSize = checkActualViewSize;
    }

    public ImageView getWrappedView() {
        return mViewRef.get();
    }

    /**
     * The width to decode for, 0 when it is not known yet.
     */
    public int getWidth() {
        ImageView view = mViewRef.get();
        if (view == null) {
            return 0;
        }
        if (mCheckActualViewSize && view.getWidth() > 0) {
            return view.getWidth();
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null && params.width > 0 ? params.width : 0;
    }

    public int getHeight() {
        ImageView view = mViewRef.get();
        if (view == null) {
            return 0;
        }
        if (mCheckActualViewSize && view.getHeight() > 0) {
            return view.getHeight();
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null && params.height > 0 ? params.height : 0;
    }
}
