/*
 * Lock-screen layout that shows either an ad or the locked app's icon and title above a number or
 * pattern password panel. onPanelShown starts the view once and calls refreshAppInfo, which shows
 * a cached ad through showLockAd, or shows the icon and requests an ad whose answer comes back
 * through AdLoadCallback. setLockerApp repeats that refresh only while the view is started, and
 * onLockHide ends the started state. The two password panels are inflated lazily from ViewStubs,
 * and the delegating methods send each call to the panel of the current mode. playExitAnimation
 * fades and slides the views out, with LockerAnimationListener clearing the animating flag when it
 * ends.
 */
package com.zendetra.supers.booster.function.applock.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.config.AdManager;
import com.ads.config.AdSizeType;
import com.ads.config.PositionSetting;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.common.ui.bevel.BevelView;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.function.applock.callback.LockStateListener;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;
import com.zendetra.supers.booster.function.applock.view.NativeAdCard;
import com.zendetra.supers.booster.function.applock.view.widget.graphic.LockerGraphicPasswordPanel;
import com.zendetra.supers.booster.function.applock.view.widget.number.LockerNumberPasswordPanel;
import com.zendetra.supers.booster.function.functionad.view.curtain.AdImageChecker;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.ad.AdDataUpdateTimer;
import com.zendetra.supers.booster.util.device.SmartBarUtil;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.gms.ads.NativeExpressAdView;

public class LockerViewGroup extends LinearLayout implements LockerListener {

    private FrameLayout adContainer;
    private ImageView iconView;
    private TextView titleView;
    /**
     * Package-private so AdLoadCallback can fill in its icon and title after an ad arrives
     * asynchronously.
     */
    LockerHeaderView headerView;
    private ImageView coverView;

    /**
     * Set by setLockerApp; used to load the icon and app name and in shouldShowAd's check for the
     * app's own package.
     */
    String lockedPackage;
    /**
     * Set by playExitAnimation and cleared by LockerAnimationListener when the header animation
     * ends.
     */
    boolean animating = false;

    private View mainView;

    /**
     * Both panels are null until setShowLockerType first inflates them from their stubs.
     */
    private LockerNumberPasswordPanel numberPanel;
    private LockerGraphicPasswordPanel graphicPanel;

    private ViewStub numberPanelStub;
    private ViewStub graphicPanelStub;

    /**
     * Keeps onPanelShown and onLockHide from running twice in a row, and lets setLockerApp refresh
     * only while the view is shown.
     */
    private boolean started = false;
    private boolean adShowing = false;
    /**
     * The mode chosen last in setShowLockerType; useNumberPanel relies on it once both panels
     * exist.
     */
    private boolean numberModeShown = false;

    private NativeAdCard adView;
    private View recoverLayout;

    /**
     * In updateWallpaper, 0 keeps the themed top background, 1 draws a blurred app icon and 2
     * draws a fixed gradient; styles 1 and 2 apply only when a credential exists.
     */
    private int bgStyle = 0;

    /**
     * The express ad view delivered by AdLoadCallback; showLockAd uses it in place of a
     * NativeAdData card when both are present.
     */
    NativeExpressAdView nativeAdView = null;
    Context context;

    public LockerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        SmartBarUtil.hideSmartBar(this);

        mainView = findViewById(R.id.locker_main);
        iconView = (ImageView) findViewById(R.id.locker_main_icon);
        titleView = (TextView) findViewById(R.id.locker_app_title);
        coverView = (ImageView) findViewById(R.id.locker_main_cover);
        headerView = (LockerHeaderView) findViewById(R.id.locker_header_view);

        numberPanelStub = (ViewStub) findViewById(R.id
                .view_stub_pwd_number_panel);
        graphicPanelStub = (ViewStub) findViewById(R.id
                .view_stub_pwd_graphic_panel);

        adContainer = (FrameLayout) findViewById(R.id.app_lock_ads_container);
        recoverLayout = findViewById(R.id.app_lock_ads_layout_recover);

        // Users of test plan "plan_h" in group "b" get style 2 and those in group "c" get style 1;
        // all other users keep style 0.
        if(ABTest.getInstance().isTestPlan("plan_h")){
            if(ABTest.getInstance().isTestUser("b")){
                bgStyle = 2;
            }else if(ABTest.getInstance().isTestUser("c")){
                bgStyle = 1;
            }
        }

        Loger.d("LockerViewGroup","on flate finishbgstyle:"+bgStyle);
    }

    public void updateWallpaper() {
        Loger.d("LockerViewGroup","update WallPaper");
        recoverLayout.setVisibility(VISIBLE);
        coverView.setVisibility(GONE);
        // With no credential set, or with style 0, this shows the themed top background on a flat
        // bevel and returns before any custom background is drawn.
        if (!AppLockManager.getInstance().hasAnyCredential() || bgStyle == 0) {
            BevelView bevelView = findViewById(R.id.panel_bevel_view);
            bevelView.setDegree(0.0);

            RelativeLayout topBg = findViewById(R.id.panel_top_bg_whole);
            topBg.setVisibility(VISIBLE);

            RelativeLayout topBgS = findViewById(R.id.panel_top_bg);
            View topBgView = findViewById(R.id.panel_top_bg_streak_view);
            ColorStatusBarUtil.appendStatusBarHeight(topBgS);
            String currentThemePackage = AppComponents.getInstance().getAppPreferences().getAppTheme();
            // Only these two built-in theme packages get a color; any other theme keeps the
            // background it was inflated with.
            if(currentThemePackage.equals("com.zendetra.supers.booster.internal.classic")){
                topBgS.setBackgroundColor(0xFF5D4CA8);
                topBgView.setVisibility(GONE);
            }else if(currentThemePackage.equals("com.zendetra.supers.booster.internal.simple")){
                topBgS.setBackgroundColor(0xFF434A54);
                topBgView.setVisibility(VISIBLE);
            }
            return;
        }
        if (bgStyle == 1) {
            // Style 1 layers the app icon at alpha 40 under a translucent gradient and blurs the
            // result into the background image.
            long st = System.currentTimeMillis();
            Drawable icon =  AppUtils.getIconByPkgname(getContext(), lockedPackage);
            Drawable[] array = {icon, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    0x44636364, 0x4498A0AA})};
            icon.setAlpha(40);
            LayerDrawable ld = new LayerDrawable(array);
            DisplayUtil.init(getContext());
            // Example: on a 1920x1080 screen the ratio is about 1.78, so a 192 px icon gives insDx
            // = (int)(192 * 0.78 / 2 * 0.7) = 52, and the right inset becomes -(int)(52 * 1.2) =
            // -62. A square screen gives 0 and no insets.
            float widScaleRatio = (float) DisplayUtil.screenHeight / DisplayUtil.screenWidth;
            int insDx = (int) ((icon.getIntrinsicHeight() * (widScaleRatio - 1) / 2) * 0.7);
            ld.setLayerInset(0, insDx, insDx, -(int) (insDx * 1.2f), insDx);

            ImageView bgImg = findViewById(R.id.locker_main_bg_img);
            bgImg.setVisibility(VISIBLE);
            bgImg.setImageBitmap(DrawUtil.fakeGaussBlur(DrawUtil.drawable2Bitmap(ld), 15));
            long et = System.currentTimeMillis();
            Loger.d("LockerViewGroup","blur time "+(et-st));
        } else {
            Drawable ld = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF2563D2, 0xFF5CB4FC});
            ImageView bgImg = findViewById(R.id.locker_main_bg_img);
            bgImg.setVisibility(VISIBLE);
            bgImg.setImageDrawable(ld);
        }
    }

    /**
     * Before the first onPanelShown, this only stores the package, and onPanelShown then does the
     * refresh.
     */
    public void setLockerApp(String packageName) {
        this.lockedPackage = packageName;
        if (started) {
            refreshAppInfo();
        }
    }

    /**
     * Resets adShowing, then does nothing more for an empty package. If shouldShowAd allows an ad,
     * it drops any old express view, tries the cached ad and returns. Otherwise it shows the icon,
     * empties the ad container and may request a new ad.
     */
    private void refreshAppInfo() {
        adShowing = false;
        if (!TextUtils.isEmpty(lockedPackage)) {
            Loger.d("tom", "has ad:" + com.zendetra.supers.booster.function.applock.AppLockAdManager.getInstance().canShowAd());
            Loger.i("tom", "applock.....updateAppIcon.." + shouldShowAd());
            if (shouldShowAd()) {
                nativeAdView = null;
                adShowing = showLockAd();
                if (adShowing) {
                    // The header carries the app's icon and name only while an ad takes the place
                    // of the main icon.
                    if (headerView != null) {
                        ImageView headerIcon = headerView.getAppIcon();
                        TextView headerText = headerView.getAppTitle();
                        if (headerIcon != null) {
                            headerIcon.setVisibility(View.VISIBLE);
                            IconLoader.ensureInitSingleton(context);
                            IconLoader.getInstance().displayImage(lockedPackage, headerIcon);
                        }
                        if (headerText != null) {
                            headerText.setVisibility(View.VISIBLE);
                            headerText.setText(CacheManager.getInstance().getAppName(lockedPackage));
                        }
                    }
                }
                return;
            } else {
                showAppIcon();
                adContainer.removeAllViews();
                nativeAdView = null;
            }
            if (!"com.zendetra.supers.booster".equals(lockedPackage) && !adShowing) {
                if (nativeAdView != null
                        && com.zendetra.supers.booster.function.applock.AppLockAdManager.getInstance().takeAd() != null) {
                    showLockAd();
                    if (headerView != null) {
                        ImageView headerIcon = headerView.getAppIcon();
                        TextView headerText = headerView.getAppTitle();
                        if (headerIcon != null) {
                            headerIcon.setVisibility(View.VISIBLE);
                            IconLoader.ensureInitSingleton(context);
                            IconLoader.getInstance().displayImage(lockedPackage, headerIcon);
                        }
                        if (headerText != null) {
                            headerText.setVisibility(View.VISIBLE);
                            headerText.setText(CacheManager.getInstance().getAppName(lockedPackage));
                        }
                    }
                } else {
                    // The answer to this request arrives later in AdLoadCallback.print, which may
                    // replace the icon with the ad.
                    PositionSetting setting = new PositionSetting(5, 16);
                    setting.setInterval(AdSizeType.DEFAULT);
                    AdManager.getInstance(context, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray)
                            .requestAd(setting, new AdLoadCallback(this));
                }
            }
        }
    }

    /**
     * Hides the ad container and shows the main icon and title, then hides the header's copies so
     * the app is not shown twice.
     */
    private void showAppIcon() {
        adContainer.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        IconLoader.ensureInitSingleton(context);
        IconLoader.getInstance().displayImage(lockedPackage, iconView);
        titleView.setText(CacheManager.getInstance().getAppName(lockedPackage));
        if (headerView != null) {
            ImageView headerIcon = headerView.getAppIcon();
            TextView headerText = headerView.getAppTitle();
            if (headerIcon != null) {
                headerIcon.setVisibility(View.GONE);
            }
            if (headerText != null) {
                headerText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * headerView is dereferenced without a check, so the layout must contain the header view
     * before this is called.
     */
    public void applyLockerState(boolean isOnSelector, boolean numberMode, boolean
            anim) {
        setShowLockerType(numberMode);
        headerView.updateState(isOnSelector, numberMode, anim);
    }

    public void setShowLockerType(boolean numberMode) {
        if (numberMode) {
            if (numberPanel == null) {
                // Each stub is inflated only once, because a ViewStub cannot be inflated again;
                // later calls reuse the panel and only switch visibility.
                numberPanelStub.inflate();
                numberPanel = (LockerNumberPasswordPanel)
                        findViewById(R.id.locker_pwd_number_panel);
            }
            numberPanel.setVisibility(View.VISIBLE);
            if (graphicPanel != null) {
                graphicPanel.setVisibility(View.GONE);
            }
            // The listener is set again on every switch, so a listener set after the panel was
            // inflated still reaches it.
            numberPanel.setOnLockerChangeListener(lockListener);
        } else {
            if (graphicPanel == null) {
                graphicPanelStub.inflate();
                graphicPanel = (LockerGraphicPasswordPanel)
                        findViewById(R.id.locker_pwd_graphic_panel);
            }
            graphicPanel.setVisibility(View.VISIBLE);
            if (numberPanel != null) {
                numberPanel.setVisibility(View.GONE);
            }
            graphicPanel.setOnLockerChangeListener(lockListener);
        }
        numberModeShown = numberMode;
        //header
        headerView.setNumberMode(numberMode);
        // This runs after numberModeShown has been updated, so useNumberPanel sends the reset to
        // the panel that was just chosen.
        onInputModeChanged(false);
    }

    public synchronized void playExitAnimation(final AnimationCallback mCallback) {
        // Ignored while an exit is already running, or when the view is gone.
        if (animating || getVisibility() == View.GONE) {
            return;
        }
        animating = true;
        // play exit-animation
        final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(300L);
        mainView.startAnimation(alpha);

        // The panel slides down by the screen height minus 642 px; on a 1920 px tall screen that
        // is 1278 px.
        final int distance = getResources()
                .getDisplayMetrics().heightPixels - 642;
        final TranslateAnimation inputTransp = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, 0f, Animation
                        .ABSOLUTE, distance);

        inputTransp.setDuration(300L);
        if (numberPanel != null &&
                numberPanel.getVisibility() == VISIBLE) {
            numberPanel.startAnimation(inputTransp);
        } else if (graphicPanel != null &&
                graphicPanel.getVisibility() == VISIBLE) {
            graphicPanel.startAnimation(inputTransp);
        }

        // The header, and the icon when it is visible, slide up by 624 px in absolute y.
        final float top = -624f;

        final TranslateAnimation headerTranspAnim = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, 0f, Animation
                        .ABSOLUTE, top);
        headerTranspAnim.setDuration(300L);
        // The listener sits on the header's animation, whose start and end drive onExitStart and
        // onExitEnd and clear animating.
        headerTranspAnim.setAnimationListener(new LockerAnimationListener(this, mCallback));
        if (iconView.getVisibility() == View.VISIBLE) {
            iconView.startAnimation(headerTranspAnim);
        }
        headerView.startAnimation(headerTranspAnim);
    }

    public TextView getHeaderTitle() {
        return null != headerView ? headerView.getAppTitle() : null;
    }

    public LockerHeaderView getLockerHeaderView() {
        return headerView;
    }

    public ImageView getHeaderIcon() {
        return null != headerView ? headerView.getAppIcon() : null;
    }

    public LockStateListener lockListener;

    public void setOnLockerChangeListener(LockStateListener lockStateListener) {
        this.lockListener = lockStateListener;
    }


    public void setOnLockerHeaderItemClickListener(LockerHeaderView
            .LockerHeaderListener listener) {
        if (null != headerView) {
            headerView.setOnLockerHeaderItemClickListener(listener);
        }
    }

    /**
     * When both panels exist, the last chosen mode decides; for example, with both inflated and
     * numberModeShown false, the graphic panel is used.
     */
    private boolean useNumberPanel() {
        return numberPanel != null && (graphicPanel == null || numberModeShown);
    }

    /**
     * These delegating methods use the panel of the current mode, and fall back to whichever
     * panel has been inflated. With neither inflated, they do nothing.
     */
    public void setVisible(int visibleWay, int time) {
        if (useNumberPanel()) {
            numberPanel.setVisible(visibleWay, time);
        } else if (graphicPanel != null) {
            graphicPanel.setVisible(visibleWay, time);
        }
    }

    public void setPasswordState(int resId) {
        if (useNumberPanel()) {
            numberPanel.setPrompt(resId);
        } else if (graphicPanel != null) {
            graphicPanel.showPrompt(resId);
        }
    }

    public void clearPasswordInput() {
        if (useNumberPanel()) {
            numberPanel.measureSelector();
        } else if (graphicPanel != null) {
            graphicPanel.onReset();
        }
    }

    public void onInputModeChanged(boolean usePasswordEnabled) {
        if (useNumberPanel()) {
            numberPanel.onInputModeChanged(usePasswordEnabled);
        } else if (graphicPanel != null) {
            graphicPanel.onInputModeChanged(usePasswordEnabled);
        }
    }

    public void resetPassword() {
        if (useNumberPanel()) {
            numberPanel.shakeError();
        } else if (graphicPanel != null) {
            graphicPanel.onComplete();
        }
    }

    public void onPasswordEntered(String password) {
        if (useNumberPanel()) {
            numberPanel.onPasswordEntered(password);
        } else if (graphicPanel != null) {
            graphicPanel.onPasswordEntered(password);
        }
    }

    /**
     * Calls release on the current card only; adView keeps its reference and the container keeps
     * its contents.
     */
    public void refreshAdLayout() {
        if (adView != null) {
            adView.release();
        }
    }

    private boolean shouldShowAd() {
        // An ad is never shown over this app's own package; for any other package the choice is
        // left to AppLockAdManager.canShowAd.
        return !"com.zendetra.supers.booster".equals(lockedPackage) && com.zendetra.supers.booster.function.applock.AppLockAdManager.getInstance().canShowAd();
    }

    /**
     * Returns true when an ad was placed. Any cached NativeAdData is first built into a card in
     * adContainer. If an express view is set, it then replaces the container's contents, that card
     * included. With neither, the app icon is shown.
     */
    final boolean showLockAd() {
        boolean show = true;
        Loger.d("tom", "applock show ad");
        NativeAdData ad = com.zendetra.supers.booster.function.applock.AppLockAdManager.getInstance().peekAd();
        if (ad == null && nativeAdView == null) {
            Loger.e("tom", "applock adViewBean is null");
            showAppIcon();
            adShowing = false;
            show = false;
        } else {
            if (ad != null) {
                adView = createAdView(adContainer, ad);
                if (adView == null && nativeAdView == null) {
                    Loger.e("tom", "applock mAppLockAdLayout is null");
                    showAppIcon();
                    adShowing = false;
                    show = false;
                    return show;
                }
            }
            if (nativeAdView != null) {
                adContainer.removeAllViews();
                // The view is added only when it has no parent, since adding a view that still has
                // a parent throws IllegalStateException.
                if (nativeAdView.getParent() == null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.TOP;
                    layoutParams.setMargins(0, DisplayUtil.dpToPx(20.0f), 0, 0);
                    adContainer.addView(nativeAdView, layoutParams);
                }
                FirebaseTracker.getInstance(context).logAdShow(16, "admob_express");
            } else if (adView == null) {
                showAppIcon();
                adShowing = false;
                show = false;
                return show;
            } else {
                FirebaseTracker.getInstance(context).logAdShow(16, "fb");
            }
            adContainer.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the icon and title keep their space in the layout
            // while the ad shows.
            iconView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            reportCardPop(2);
        }
        return show;
    }

    /**
     * Runs once per show: it binds this view to IconLoader, refreshes the icon or ad, and switches
     * to the white theme for non-default backgrounds. onLockHide undoes both the binding and the
     * white theme.
     */
    public void onPanelShown() {
        if (!started) {
            Loger.d("LockerViewGroup", "lock on show");
            started = true;
            IconLoader.ensureInitSingleton(getContext());
            IconLoader.getInstance().bindServicer(this);
            refreshAppInfo();

            if (bgStyle != 0) {
                LockerThemeManager.getInstance().getTheme().setUseWhiteTheme(true);
            }
        }
    }

    public void onLockHide() {
        if (started) {
            started = false;
            IconLoader.getInstance().unbindServicer(this);
            LockerThemeManager.getInstance().getTheme().setUseWhiteTheme(false);
        }
    }

    private void reportCardPop(int entrance){
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lock_card_pop";
        bean.entrance = String.valueOf(entrance);
        StatisticsReporter.report(bean);
    }

    public void clearGraphicPanel(){
        if(graphicPanel != null){
            graphicPanel.hideBackButton();
        }
    }

    /**
     * Both methods are called by LockerAnimationListener, onExitStart when the header's exit
     * animation starts and onExitEnd when it ends.
     */
    public interface AnimationCallback {

        void onExitStart();

        void onExitEnd();
    }

    /**
     * The layout is chosen by ad kind: Facebook ads get card type 1, and AdMob content or install
     * ads get type 2 with video, 3 with a landscape image or 4 with a portrait image. Null input
     * or any other kind returns null and leaves the container untouched.
     */
    public NativeAdCard createAdView(final ViewGroup parent, final NativeAdData nad) {
        if (nad == null || null == parent)
            return null;

        LayoutInflater inflater = LayoutInflater.from(context);
        NativeAdCard holder = null;

        if (nad.isFbType()) {
            final View layout = inflater.inflate(R.layout.app_locker_ad_layout_fb, parent, false);
            addAdToGroup(layout, parent);
            holder = createAdHolder(layout, 1, nad);
        } else if (nad.isContentType() || nad.isInstallType()) {
            if (AdImageChecker.hasVideoContent(nad)) {
                final View layout = inflater.inflate(R.layout.app_locker_ad_layout_admob_horizontal_content, parent, false);
                addAdToGroup(layout, parent);
                holder = createAdHolder(layout, 2,
                        nad);
            } else {
                if (AdImageChecker.isLandscapeImage(nad)) {
                    final View layout = inflater.inflate(R.layout.app_locker_ad_layout_admob_horizontal_install, parent, false);
                    addAdToGroup(layout, parent);
                    holder = createAdHolder(layout, 3,
                            nad);
                } else if (AdImageChecker.isPortraitImage(nad)) {
                    final View layout = inflater.inflate(R.layout.app_locker_ad_layout_admob_vertical_install, parent, false);
                    addAdToGroup(layout, parent);
                    holder = createAdHolder(layout, 4, nad);
                }
            }
        }
        return holder;
    }

    /**
     * Clears the parent so only one ad card is shown. A view inflated with attachToRoot false has
     * no parent, so it is added at top center with a top margin of -6 dp.
     */
    private void addAdToGroup(View adView, ViewGroup parent) {
        parent.removeAllViews();
        if (adView.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DisplayUtil.dpToPx(-6.0f), 0, 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            parent.addView(adView, layoutParams);
        }
    }

    private NativeAdCard createAdHolder(View view, int type, NativeAdData nad) {
        NativeAdCard holder = new NativeAdCard(context, view, type);
        holder.bindAd(nad);
        return holder;
    }

}
