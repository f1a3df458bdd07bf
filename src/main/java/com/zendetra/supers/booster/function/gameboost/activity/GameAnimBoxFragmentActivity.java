/*
 * Full-screen two-page box. Page 0 hosts the GameAnimPresenter fragment and page 1 the
 * GameBoostAdsFragment; both are built once from the presenter that createPresenter supplies. A
 * row of two equal-width tabs fades in over 3 seconds and follows the pager: the selected tab is
 * drawn at alpha 255 and the other at 77, with the values blended while swiping. The activity
 * listens on the application event bus for events that fade the tabs out, change the tab bar's
 * black background alpha or jump to the discovery page. Opening the discovery page reports
 * statistics and asks that fragment for data. When a discovery or message flag is set, it also
 * hides the red dot and saves the time that shouldShowDiscovery compares with now.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.gameboost.animbox.GameAnimModel;
import com.zendetra.supers.booster.function.gameboost.animbox.GameAnimPresenter;
import com.zendetra.supers.booster.function.gameboost.listener.PageScrollListener;
import com.zendetra.supers.booster.function.gameboost.event.AnimVisibilityEvent;
import com.zendetra.supers.booster.function.gameboost.event.BackgroundAlphaEvent;
import com.zendetra.supers.booster.function.gameboost.event.BackgroundDimEvent;
import com.zendetra.supers.booster.function.gameboost.event.SwitchToDiscoveryEvent;
import com.zendetra.supers.booster.function.gameboost.view.GameBoostPagerTabLayout;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.service.HomeKeyWatcher;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.TimeUtils;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;

public class GameAnimBoxFragmentActivity extends BaseFragmentActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Number of pages the adapter reports: the animation page and the discovery page.
     */
    private static int PAGE_COUNT = 2;

    ViewPager pager;

    private GameAnimPresenter animFragment = null;

    private GameBoostAdsFragment discoveryFragment = null;

    private LinearLayout tabContainer = null;

    private GameBoostPagerTabLayout animTab = null;

    private GameBoostPagerTabLayout discoveryTab = null;

    ImageView redDot = null;

    /**
     * Checked together with showMessageDot in onPageSelected to decide whether opening page 1
     * saves the show time, hides redDot and reports game_dis_cli.
     */
    boolean showDiscovery = false;

    private HomeKeyWatcher serviceWatcher = null;

    /**
     * Returns the model from createModel; onCreate passes getPresenter()'s result to both
     * fragments.
     */
    @Override
    protected ActivityPresenter createPresenter() {
        return createModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved fragments are restored, so the
        // pager uses the two instances created below.
        super.onCreate(null);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gameboost_anim_main);

        ActivityPresenter model = getPresenter();
        animFragment = GameAnimPresenter.newInstance(model);
        discoveryFragment = GameBoostAdsFragment.newInstance(model);

        pager = (ViewPager) findViewById(R.id.fragment_gameboost_main_viewpager);
        pager.setAdapter(new BoxPagerAdapter(getSupportFragmentManager()));
        pager.setOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both fragments alive whichever page is shown.
        pager.setOffscreenPageLimit(2);

        tabContainer = (LinearLayout) findViewById(R.id.fragment_gameboost_main_viewpager_tab_container);

        animTab = new GameBoostPagerTabLayout(this,
                R.drawable.game_accel_anim_indicator_game,
                R.string.game_accel_sec_anim_title);
        // Width 0 with weight 1 on each tab splits the container's width evenly between the two
        // tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        tabContainer.addView(animTab, params);

        discoveryTab = new GameBoostPagerTabLayout(this,
                R.drawable.game_accel_anim_indicator_discovery,
                R.string.game_distribute_discover);
        params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        tabContainer.addView(discoveryTab, params);

        // The red dot is part of the discovery tab's own layout.
        redDot = (ImageView) discoveryTab.findViewById(R.id.game_boost_pager_tab_red);

        animTab.setOnClickListener(this);
        discoveryTab.setOnClickListener(this);

        // The pager already starts at page 0, so this call returns early; the alpha calls below
        // set the initial look.
        selectTab(0);

        // Alpha
        animTab.setAlpha(0xff);
        discoveryTab.setAlpha(77);

        // Load anim
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        // One animation object is shared by both tabs, so they fade in together over 3 seconds,
        // and fillAfter keeps them opaque afterwards.
        anim.setDuration(3000);
        anim.setFillAfter(true);
        animTab.setAnimation(anim);
        discoveryTab.setAnimation(anim);
        anim.start();

        // Registered after the views exist, because the event handlers touch the tabs and
        // tabContainer; it is unregistered in onDestroy.
        BCleanerApplication.getEventBus().register(this);

        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "game_fo_enter";
        StatisticsReporter.report(bean);

        // AdCheckRunnable runs 3 seconds later, once the tab fade-in has had its full duration.
        BCleanerApplication.postToMainThreadDelayed(new AdCheckRunnable(this), 3000);

        serviceWatcher = new HomeKeyWatcher(this, new FinishCallback(this));

        DrawUtil.resetDensity(this);
    }

    /**
     * Plays two animators in sequence. After a 500 ms delay the first counts from 0 to 50 dp in
     * pixels over 300 ms, then the second counts back to 0 over 800 ms with a bounce. Each value
     * goes to that animator's update listener, and the whole motion takes 1.6 seconds.
     */
    final void playTabBounce() {
        AnimatorSet bouncer = new AnimatorSet();

        final int dp = DrawUtil.dip2px(50);
        ValueAnimator animOut = new ValueAnimator();
        animOut.setIntValues(new int[]{0, dp});
        animOut.addUpdateListener(new ScrollToOffsetListener(this));
        animOut.setDuration(300);
        animOut.setStartDelay(500);
        animOut.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator animIn = new ValueAnimator();
        animIn.setIntValues(new int[]{dp, 0});
        animIn.setDuration(800);
        animIn.setInterpolator(new BounceInterpolator());
        animIn.addUpdateListener(new ScrollToPositionListener(this));

        // before() chains the two so that animIn starts only after animOut ends.
        bouncer.play(animOut).before(animIn);
        bouncer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BCleanerApplication.getEventBus().unregister(this);

        // serviceWatcher is null only if onCreate never reached its construction.
        if (serviceWatcher != null)
            this.serviceWatcher.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Clears the tab fades and resets the tab bar to black at alpha 204 (0xcc), the same value a
     * BackgroundAlphaEvent with alpha 1 produces.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (animTab != null && discoveryTab != null) {
            animTab.clearAnimation();
            discoveryTab.clearAnimation();
        }
        if (tabContainer != null) {
            int alpha = 204;
            int tabBgColor = Color.argb(alpha, 0, 0, 0);
            tabContainer.setBackgroundColor(tabBgColor);
        }
    }

    protected GameAnimModel createModel() {
        return new GameAnimModel(this);
    }


    /**
     * Fades both tabs from opaque to transparent over 500 ms with one shared animation; fillAfter
     * keeps them hidden afterwards.
     */
    public void onEventMainThread(AnimVisibilityEvent e) {
        if (animTab != null && discoveryTab != null) {
            animTab.clearAnimation();
            discoveryTab.clearAnimation();

            AlphaAnimation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(500);
            anim.setFillAfter(true);
            animTab.setAnimation(anim);
            discoveryTab.setAnimation(anim);
            anim.start();
        }
    }

    public void onEventMainThread(BackgroundAlphaEvent e) {
        // Scales black's alpha by e.alpha against 0xcc: alpha 1 gives 204 and alpha 0.5 gives 102.
        int tabBgColor = Color.argb(((int) (e.alpha * 0xcc)), 0, 0, 0);
        tabContainer.setBackgroundColor(tabBgColor);
    }

    public void onEventMainThread(BackgroundDimEvent e) {
        float ratio = e.ratio;
        int tabStartColor = 0xcc;
        int tabEndColor = 0x33;
        // ratio is multiplied by 0x33 and divided by 255, then added to 0xcc. Ratio 0 gives 204,
        // ratio 100 gives 204 + 20 = 224, and ratio 255 gives 255.
        int tabBgColor = tabStartColor + (int) ((tabEndColor * ratio) / 255);
        tabBgColor = Color.argb(tabBgColor, 0, 0, 0);
        tabContainer.setBackgroundColor(tabBgColor);
    }

    @Override
    public void onClick(View v) {
        if (v == animTab) {
            selectTab(0);
        } else if (v == discoveryTab) {
            selectTab(1);
        }
    }

    /**
     * Does nothing when tab is already the pager's page. Otherwise it moves the pager, sets the
     * chosen tab to 255 and the other to 77. Indexes other than 0 and 1 move the pager but leave
     * the alphas unchanged.
     */
    private void selectTab(int tab) {
        if (tab == pager.getCurrentItem()) {
            return;
        }
        pager.setCurrentItem(tab);

        if (tab == 0) {
            animTab.setAlpha(0xff);
            discoveryTab.setAlpha(77);
        } else if (tab == 1) {
            discoveryTab.setAlpha(0xff);
            animTab.setAlpha(77);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * position is the left page of the visible pair, and positionOffset is how far it has scrolled
     * toward the next page. The scale term, 0 to 178, is added to the animation tab's floor of 77
     * and taken from the discovery tab's 255. At position 0 with offset 0.5, scale is 89 and both
     * tabs get 166.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        Loger.d("jsmith", "onPageScrolled : " + position + "  "
                + positionOffset + "  " + positionOffsetPixels);

        // Tab alpha moves between 77 and 255 while swiping
        int scale = 0;
        // With two pages, position 1 appears only when page 1 has settled at offset 0, so scale is
        // 0 and the discovery tab stays at 255.
        if (position == 1) {
            scale = (int) (178 * positionOffset);
            if (discoveryFragment instanceof PageScrollListener) {
                discoveryFragment.onPageScrolled(
                        positionOffset, positionOffsetPixels);
            }
        } else if (position == 0) {
            scale = (int) ((1 - positionOffset) * 178);
            if (animFragment instanceof PageScrollListener) {
                ((PageScrollListener) animFragment).onPageScrolled(
                        positionOffset, positionOffsetPixels);
            }
        }
        animTab.setAlpha(77 + scale);
        discoveryTab.setAlpha(178 - scale + 77);
    }

    /**
     * Called once per page change, including changes made through selectTab.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            if (animFragment instanceof PageScrollListener) {
                ((PageScrollListener) animFragment).requestData();
            }
        } else if (position == 1) {
            StatisticsBean enterBean = StatisticsBean.create();
            enterBean.operationId = "game_dis_enter";
            StatisticsReporter.report(enterBean);

            if (discoveryFragment instanceof PageScrollListener) {
                discoveryFragment.requestData();
            }
            // Either flag is enough; the saved time makes shouldShowDiscovery compare against this
            // visit.
            if (showDiscovery || showMessageDot) {
                saveDiscoveryShowTime(System.currentTimeMillis());
                this.redDot.setVisibility(View.GONE);

                StatisticsBean bean = StatisticsBean.create();
                bean.operationId = "game_dis_cli";
                StatisticsReporter.report(bean);
            }
            SettingsCache prefs = AppComponents.getInstance().getSettingsCache();
            // The flag is written only on the first visit; later visits skip the write.
            if (!prefs.getBoolean("key_has_enter_game_boost_ad_page", false)) {
                prefs.putBoolean("key_has_enter_game_boost_ad_page", true);
            }
        }
    }

    /**
     * Serves the fragments created in onCreate instead of building new ones: position 0 gets
     * animFragment and any other position gets discoveryFragment.
     */
    private class BoxPagerAdapter extends FragmentPagerAdapter {

        public BoxPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {

            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? animFragment : discoveryFragment;
        }
    }

    /**
     * Lets other components jump to the discovery page through the event bus; it does nothing if
     * that page is already shown.
     */
    public void onEventMainThread(SwitchToDiscoveryEvent e) {
        selectTab(1);
    }

    /**
     * Second flag checked with showDiscovery in onPageSelected; either one being true is enough.
     */
    boolean showMessageDot = false;

    /**
     * Returns true unless TimeUtils.isSameDayOfMillis matches the saved show time with now. A
     * missing key reads as 0, so before saveDiscoveryShowTime has ever run, the comparison is
     * against time 0.
     */
    final boolean shouldShowDiscovery() {
        SettingsCache prefs = AppComponents.getInstance().
                getSettingsCache();
        long lastShow = prefs.getLong("key_time_game_anim_discovery_show", 0);
        return !TimeUtils.isSameDayOfMillis(lastShow, System.currentTimeMillis());
    }

    /**
     * Writes the key that shouldShowDiscovery reads.
     */
    private void saveDiscoveryShowTime(long ts) {
        SettingsCache prefs =
                AppComponents.getInstance().getSettingsCache();
        prefs.putLong("key_time_game_anim_discovery_show", ts);
    }


}
