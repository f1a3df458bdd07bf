package com.zendetra.supers.booster.ad.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.ad.AdManager;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.NetworkImageUtil;
import com.zendetra.supers.booster.util.QuickClickGuard;
import com.zendetra.supers.booster.util.log.Loger;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills ad views from a NativeAdData of any network, registers them for clicks and records shows
 * and clicks. Views of an asset the ad lacks are left as they are.
 */
public class AdBinder {

    private static final String TAG = "AdBinder";

    /**
     * Shared by every ad click listener, so a double tap opens an ad only once.
     */
    static final QuickClickGuard quickClickGuard = new QuickClickGuard();

    public static void bindTitle(NativeAdData ad, TextView view) {
        CharSequence text = null;
        if (ad.isFbType()) {
            text = ad.getFbNativeAd().getAdTitle();
        } else if (ad.isInstallType()) {
            text = ad.getInstallAd().getHeadline();
        } else if (ad.isContentType()) {
            text = ad.getContentAd().getHeadline();
        } else if (ad.isPubType()) {
            text = ad.getPubNativeAd().getTitle();
        }
        setText(view, text);
    }

    public static void bindBody(NativeAdData ad, TextView view) {
        CharSequence text = null;
        if (ad.isFbType()) {
            text = ad.getFbNativeAd().getAdBody();
        } else if (ad.isInstallType()) {
            text = ad.getInstallAd().getBody();
        } else if (ad.isContentType()) {
            text = ad.getContentAd().getBody();
        } else if (ad.isPubType()) {
            text = ad.getPubNativeAd().getDescription();
        }
        setText(view, text);
    }

    public static void bindDetail(NativeAdData ad, TextView view) {
        bindBody(ad, view);
    }

    public static void bindDescription(NativeAdData ad, TextView view) {
        bindBody(ad, view);
    }

    /**
     * Ads without their own button text keep the text the view has.
     */
    public static void bindCta(NativeAdData ad, TextView view) {
        CharSequence text = null;
        if (ad.isFbType()) {
            text = ad.getFbNativeAd().getAdCallToAction();
        } else if (ad.isInstallType()) {
            text = ad.getInstallAd().getCallToAction();
        } else if (ad.isContentType()) {
            text = ad.getContentAd().getCallToAction();
        }
        setText(view, text);
    }

    public static void bindCallToAction(NativeAdData ad, TextView view) {
        bindCta(ad, view);
    }

    public static void bindButtonText(NativeAdData ad, TextView view) {
        bindCta(ad, view);
    }

    public static void bindIcon(Context context, NativeAdData ad, ImageView view) {
        if (ad.isFbType()) {
            NativeAd.Image icon = ad.getFbNativeAd().getAdIcon();
            loadImage(context, icon == null ? null : icon.getUrl(), view);
        } else if (ad.isInstallType()) {
            setImage(view, ad.getInstallAd().getIcon());
        } else if (ad.isContentType()) {
            setImage(view, ad.getContentAd().getLogo());
        } else if (ad.isPubType()) {
            loadImage(context, ad.getPubNativeAd().getIconUrl(), view);
        }
    }

    public static boolean hasBanner(NativeAdData ad) {
        if (ad.isFbType()) {
            NativeAd.Image cover = ad.getFbNativeAd().getAdCoverImage();
            return cover != null && !TextUtils.isEmpty(cover.getUrl());
        } else if (ad.isInstallType() || ad.isContentType()) {
            return getFirstImage(ad) != null;
        } else if (ad.isPubType()) {
            return !TextUtils.isEmpty(ad.getPubNativeAd().getImageUrl());
        }
        return false;
    }

    public static void bindBanner(Context context, NativeAdData ad, ImageView view) {
        if (ad.isFbType()) {
            NativeAd.Image cover = ad.getFbNativeAd().getAdCoverImage();
            loadImage(context, cover == null ? null : cover.getUrl(), view);
        } else if (ad.isInstallType() || ad.isContentType()) {
            setImage(view, getFirstImage(ad));
        } else if (ad.isPubType()) {
            loadImage(context, ad.getPubNativeAd().getImageUrl(), view);
        }
    }

    public static void bindCover(Context context, NativeAdData ad, ImageView view) {
        bindBanner(context, ad, view);
    }

    /**
     * Only Facebook ads play in a MediaView.
     */
    public static void bindMedia(Context context, NativeAdData ad, MediaView view) {
        if (view != null && ad.isFbType()) {
            view.setNativeAd(ad.getFbNativeAd());
        }
    }

    public static void bindMediaView(Context context, NativeAdData ad, MediaView view) {
        bindMedia(context, ad, view);
    }

    /**
     * A Facebook ad can be registered with one view at a time, so an earlier registration is
     * dropped before the ad is bound again.
     */
    public static void prepareAd(NativeAdData ad) {
        if (ad.isFbType()) {
            ad.getFbNativeAd().unregisterView();
        }
    }

    /**
     * Makes the views open the ad. Admob ads are registered by their NativeAdView instead; null
     * views are skipped. Clicks are reported for the ad's own placement; the placement given here
     * is where the views show it.
     */
    public static void registerForInteraction(Context context, NativeAdData ad, int placement, View root, View... views) {
        Loger.d(TAG, "register ad type " + ad.getType() + " shown at " + placement);
        List<View> clickViews = new ArrayList<View>();
        for (View view : views) {
            if (view != null) {
                clickViews.add(view);
            }
        }
        View.OnClickListener listener = null;
        if (ad.isFbType()) {
            ad.getFbNativeAd().registerViewForInteraction(root, clickViews);
        } else if (ad.isPubType()) {
            listener = new AdLinkClickListener(ad.getPubNativeAd(), ad);
        } else if (ad.isLinkType()) {
            listener = new PubAdClickListener(ad.getNativeLink(), ad);
        } else if (ad.isPromoType()) {
            listener = new AppPromoClickListener(ad, context, ad.getAppPromo());
        }
        if (listener != null) {
            for (View view : clickViews) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void registerViews(Context context, NativeAdData ad, int placement, View root, View... views) {
        registerForInteraction(context, ad, placement, root, views);
    }

    public static void registerAdViews(Context context, NativeAdData ad, int placement, View root, View... views) {
        registerForInteraction(context, ad, placement, root, views);
    }

    public static void registerAdViewsWithBanner(Context context, NativeAdData ad, int placement, View root, View... views) {
        registerForInteraction(context, ad, placement, root, views);
    }

    public static void bindAll(Context context, NativeAdData ad, int placement, View root, View... views) {
        registerForInteraction(context, ad, placement, root, views);
    }

    public static void bindClickArea(Context context, NativeAdData ad, int placement, View root, View... views) {
        registerForInteraction(context, ad, placement, root, views);
    }

    /**
     * Records the show with the ad cache, so a shown ad is not handed out again. Link ads are not
     * cached.
     */
    public static void onAdShown(NativeAdData ad) {
        AdManager adManager = AdManager.getInstance();
        if (ad != null && adManager != null && !ad.isLinkType()) {
            adManager.showAd(ad.getPlacement(), ad.getIndex());
        }
    }

    public static void recordImpression(NativeAdData ad) {
        onAdShown(ad);
    }

    public static void onCardHidden(NativeAdData ad) {
        onAdShown(ad);
    }

    public static void updateAdState(NativeAdData ad) {
        onAdShown(ad);
    }

    /**
     * Marks the ad clicked, so it keeps its priority, and counts a PubNative click off the main
     * thread.
     */
    static void onAdClicked(NativeAdData ad) {
        ad.setClicked(true);
        AdManager adManager = AdManager.getInstance();
        if (adManager != null) {
            adManager.clickAd(ad.getPlacement(), ad.getIndex());
        }
        if (ad.isPubType()) {
            BCleanerApplication.postToMainThread(new TrackClickRunnable(ad.getPubNativeAd()));
        }
    }

    public static String typeToString(int type) {
        return String.valueOf(type);
    }

    public static String getTypeTag(int type) {
        return typeToString(type);
    }

    /**
     * No operation id for a missing ad, an ad shown or an ad card clicked is known, so these three
     * record nothing.
     */
    public static void reportNoAd(int entrance) {
    }

    public static void reportAdShow(int entrance, int priority, String type, String tab) {
    }

    public static void uploadAdStatistic(int entrance, int priority, String type, String tab) {
    }

    private static void setText(TextView view, CharSequence text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    private static com.google.android.gms.ads.formats.NativeAd.Image getFirstImage(NativeAdData ad) {
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = null;
        if (ad.isInstallType()) {
            images = ad.getInstallAd().getImages();
        } else if (ad.isContentType()) {
            images = ad.getContentAd().getImages();
        }
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    private static void setImage(ImageView view, com.google.android.gms.ads.formats.NativeAd.Image image) {
        if (view != null && image != null) {
            Drawable drawable = image.getDrawable();
            view.setImageDrawable(drawable);
        }
    }

    private static void loadImage(Context context, String url, final ImageView view) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        NetworkImageUtil.load(context, url, new NetworkImageUtil.Listener() {
            @Override
            public void onResponse(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onErrorResponse(String error) {
                Loger.d(TAG, "ad image not loaded: " + error);
            }
        });
    }
}
