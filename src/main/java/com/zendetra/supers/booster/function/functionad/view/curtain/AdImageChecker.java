/*
 * Sorts a native ad's first image by shape so callers can pick a card layout. Only install-type
 * ads are measured: the first image's drawable width and height go through isWideOrSquare. Every
 * other ad type gets false from both shape checks. hasVideoContent only reports whether the ad is
 * content-type.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

public class AdImageChecker {
    /**
     * Returns true for an install ad whose first image is taller than wide, such as 600x900. It
     * also returns true when the install ad has no non-null first image. A 600x600 image is not
     * portrait.
     */
    public static boolean isPortraitImage(NativeAdData adData) {
        if (adData.isInstallType()) {
            List<NativeAd.Image> images = adData.getInstallAd().getImages();
            if (images != null && !images.isEmpty() && images.get(0) != null) {
                Drawable drawable = images.get(0).getDrawable();
                boolean isLandscape =
                        isWideOrSquare(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (!isLandscape) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for an install ad whose first image is 1200x628 or 600x600, and false for
     * 600x900. An install ad without a non-null first image also gives true.
     */
    public static boolean isLandscapeImage(NativeAdData adData) {
        if (adData.isInstallType()) {
            List<NativeAd.Image> images = adData.getInstallAd().getImages();
            if (images != null && !images.isEmpty() && images.get(0) != null) {
                Drawable drawable = images.get(0).getDrawable();
                boolean isLandscape =
                        isWideOrSquare(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (isLandscape) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static boolean hasVideoContent(NativeAdData adData) {
        return adData.isContentType();
    }


    /**
     * Ties count as wide, so equal sides are treated as landscape.
     */
    public static boolean isWideOrSquare(int width, int height) {
        return width >= height;
    }
}
