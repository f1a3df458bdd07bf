/*
 * Two-page boost screen: a ViewPager with the running-apps page at position 0 and the autostart
 * page at 1, a tab strip, and two colored background views that BackgroundController cross-fades
 * while paging. Views are found in onViewCreated; the controller, tabs and pager adapter are built
 * in onActivityCreated, which then reads the launching intent, and handleIntent and the page
 * callbacks use that controller. Event-bus events, received between attach and detach, recolor the
 * autostart background, pulse the ignore-list button and update the autostart tab's count badge.
 * The title's left button opens game boost and wobbles as a hint until it is first used.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.BackgroundColorView;
import com.zendetra.supers.booster.common.ui.BaseRightTitle;
import com.zendetra.supers.booster.common.ui.RightTileWithTwoBtn;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.FunctionStatus;
import com.zendetra.supers.booster.event.IntBox;
import com.zendetra.supers.booster.event.Pair;
import com.zendetra.supers.booster.event.StringHolder;
import com.zendetra.supers.booster.function.BoostPopupManager;
import com.zendetra.supers.booster.function.boost.activity.IgnoreListActivity;
import com.zendetra.supers.booster.function.boost.fragment.background.BackgroundController;
import com.zendetra.supers.booster.function.gameboost.activity.GameBoostActivity;
import com.zendetra.supers.booster.message.MessageManager;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.theme.BoostColors;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.function.appmanager.sliding.AASlidingTabLayoutApp;

/**
 * ValidFragment lint is suppressed because the only constructor takes an ActivityPresenter, so the
 * framework's no-argument re-creation is not available.
 */
@SuppressLint(value = {"ValidFragment"})
public class BoostMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, BaseRightTitle.OnBackClickListener, RightTileWithTwoBtn.OnLeftClickListener, RightTileWithTwoBtn.OnRightClickListener, AASlidingTabLayoutApp.OnTabTitleClickListener {
    AutostartTabItem autostartTab;
    private BackgroundColorView autostartColorView;
    private FrameLayout colorViewsLayout;
    private BackgroundController presenter;
    // Share of RAM in use, taken from the intent and 0 when absent; BoostColors maps it to the
    // running page's color.
    private float ramPercentage;
    // Set from the intent or forced by an autostart entry; when true, the pager moves to the
    // autostart page 2 seconds later.
    private boolean showSecondTab;
    private boolean showTabs = false;
    // Created lazily in onResume and restarted by RotationAnimatorListener after each run.
    ValueAnimator rotationAnimator;
    RightTileWithTwoBtn twoBtnTitle;
    private AASlidingTabLayoutApp tabLayout;
    private BackgroundColorView runningColorView;
    private AutostartTabItem runningTab;
    private BaseRightTitle titleLayout;
    ViewPager viewPager;
    // Built on the first Pair event and reused for later pulses.
    private ValueAnimator fadeAnimator;
    // Set true by ShowSecondTabRunnable just before its switch; onPageSelected reads it to skip
    // the swipe statistic and then clears it.
    boolean tabSwitchedByUser;
    // Tracked in onResume and onPause so that RotationAnimatorListener stops the wobble loop while
    // the fragment is paused.
    boolean isResumed;

    public BoostMainFragment(ActivityPresenter activityPresenter) {
        super(activityPresenter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Pairs with the unregister in onDetach, so events are delivered only while the fragment
        // is attached.
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BCleanerApplication.getEventBus().unregister(this);
        BoostPopupManager.getInstance().saveRepeatInterval();
    }

    public void onEventMainThread(IntBox event) {
        // The event's value is the new color for the autostart background, animated by the
        // controller.
        this.presenter.applyAnimatedColor(this.autostartColorView, event.value);
    }

    public void onEventMainThread(Pair event) {
        // Only a true flag starts a pulse; false events are ignored.
        if(event.flag) {
            if(this.fadeAnimator == null) {
                // Goes from 255 to 0 and back over 1500 ms and repeats once in restart mode (1),
                // so the button fades out and in twice.
                this.fadeAnimator = ValueAnimator.ofInt(new int[]{255, 0, 255});
                this.fadeAnimator.setDuration(1500L);
                this.fadeAnimator.setRepeatCount(1);
                this.fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                this.fadeAnimator.setRepeatMode(1);
                this.fadeAnimator.addUpdateListener(new RightBtnAlphaUpdateListener(this));
            }

            // A pulse that is still running is cancelled and ended, so start() begins again from
            // full alpha instead of overlapping.
            if(this.fadeAnimator.isRunning()) {
                this.fadeAnimator.cancel();
                this.fadeAnimator.end();
            }

            this.fadeAnimator.start();
        }
    }

    public void onEventMainThread(FunctionStatus event) {
        // The tab badge follows whether the autostart function reports as enabled.
        this.updateAutostartTips(event.isFunctionEnabled());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boost_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewPager = ((ViewPager) this.findView(R.id.fragment_boost_main_view_pager));
        this.tabLayout = ((AASlidingTabLayoutApp) this.findView(R.id.fragment_boost_main_tab_title_layout));
        ColorStatusBarUtil.appendStatusBarTopMargin(this.viewPager);
        this.titleLayout = (BaseRightTitle) this.findView(R.id.fragment_boost_main_title_layout);
        this.titleLayout.setBackgroundTransparent();
        this.titleLayout.setOnBackClickListener(this);
        this.twoBtnTitle = (RightTileWithTwoBtn) LayoutInflater.from(this.getActivity()).inflate(R
                .layout.common_right_title_two_btn, this.titleLayout, false);
        // Inflated without attaching, so it is put at the title's right end here.
        this.titleLayout.addRightView(this.twoBtnTitle);
        this.twoBtnTitle.setRightImgRes(R.drawable.ignore_list);
        MessageManager.getInstance().getOverlayMessages();
        // Before the game-boost guide has been entered the colored label is shown as a hint;
        // afterwards the plain label is shown.
        if(this.isGameBoostGuideEntered()) {
            this.twoBtnTitle.setLeftImgRes(R.drawable.game_boost_label);
        }
        else {
            this.twoBtnTitle.setLeftImgRes(R.drawable.game_boost_label_color);
        }

        this.twoBtnTitle.setOnLeftClickListener(this);
        this.twoBtnTitle.setOnRightClickListener(this);
        this.colorViewsLayout = ((FrameLayout) this.findView(R.id
                .fragment_boost_main_color_views_layout));
        this.runningColorView = ((BackgroundColorView) this.findView(R.id
                .fragment_boost_main_running_color_view));
        this.autostartColorView = ((BackgroundColorView) this.findView(R.id
                .fragment_boost_main_autostart_color_view));
        // The tab layout drives the pager and forwards its page callbacks to this fragment; the
        // pager gets no listener of its own.
        this.tabLayout.setViewPager(this.viewPager);
        this.tabLayout.setOnPageChangeListener(this);
        this.tabLayout.setOnTabTitleClickListener(this);
        this.showTabs = AppComponents.getInstance().getConflictSettingsManager().isRootAvailable();
        // Must run after colorViewsLayout and the autostart view are found above, since it resizes
        // and hides them.
        this.updateTopPanel();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String packageName = AppComponents.getInstance().getAppPreferences().getAppTheme();
        this.presenter = new BackgroundController();
        // The theme stored in app preferences reaches the controller before any color is applied.
        this.presenter.setTargetPackage(packageName);
        this.titleLayout.setBackText(R.string.boost_main_act_title);
        // Only the running page's color shows at first; paging and settling reveal the autostart
        // one.
        this.autostartColorView.setVisibility(View.INVISIBLE);
        this.autostartTab = new AutostartTabItem();
        this.autostartTab.setTitle(this.getString(R.string.boost_main_act_tab_autostart));
        this.runningTab = new AutostartTabItem();
        this.runningTab.setTitle(this.getString(R.string.boost_main_act_tab_running));
        // The tab order must match BoostPagerAdapter: running at 0, autostart at 1.
        this.tabLayout.populateTabs(new AASlidingTabLayoutApp.Tab[]{this.runningTab, this.autostartTab});
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(new BoostPagerAdapter(this.getChildFragmentManager()));
        // Needs autostartTab, which is created just above.
        this.updateAutostartTips(BoostPopupManager.getInstance().isAutoStartActive());
        // Runs last because it uses the controller and may schedule the switch to page 1.
        this.handleIntent(this.getActivity().getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        // The hint shows only when game boost has not been entered and the stored create count is
        // at least 2.
        if(this.shouldShowRotationHint()) {
            if(this.rotationAnimator == null) {
                // Keyframes swing the left icon 15, -13, 10 and -7 degrees around 0 with shrinking
                // amplitude, over 500 ms, starting one second after resume.
                this.rotationAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.twoBtnTitle.getLeftImageView(), "rotation",
                        new float[]{0f, 15f, 0f, -13f, 0f, 10f, 0f, -7f, 0f});
                this.rotationAnimator.setDuration(500L);
                this.rotationAnimator.setStartDelay(1000L);
                this.rotationAnimator.addListener(new RotationAnimatorListener(this));
            }

            this.rotationAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isResumed = false;
    }

    private void handleIntent(Intent intent) {
        // Missing extras give 0 RAM, no second tab and source -1; a source of -1 suppresses the
        // entry statistic.
        this.ramPercentage = intent.getFloatExtra("extra_key_in_used_ram_percentage", 0f);
        this.showSecondTab = intent.getBooleanExtra("extra_key_is_need_show_second_tab", false);
        int source = intent.getIntExtra("extra_for_enter_statistics", -1);
        if(source != -1) {
            StatisticsReporter.report("run_run_enter", source);
        }

        // The running page's background color is derived again from the RAM share each time an
        // intent arrives.
        int boostColor = BoostColors.getBoostColor(this.ramPercentage);
        this.presenter.applyAnimatedColor(this.runningColorView, boostColor);
        // Entry source 1 with autostart active forces the autostart page, whatever the extra said.
        if(source == 1 && BoostPopupManager.getInstance().isAutoStartActive()) {
            StatisticsReporter.report("scr_self_cli");
            this.showSecondTab = true;
        }

        if(this.showSecondTab) {
            // Delayed 2 seconds on the main thread; ShowSecondTabRunnable marks the switch through
            // tabSwitchedByUser.
            BCleanerApplication.postToMainThreadDelayed(new ShowSecondTabRunnable(this), 2000L);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the extras, so a relaunch updates the color and the target page.
        this.handleIntent(intent);
    }

    @Override
    public void onBackClick() {
        this.finishFragment();
    }

    @Override
    public void onLeftClick() {
        StatisticsReporter.report("game_sp_enter");
        Intent intent = new Intent();
        // Read before it is written, so the first click sees false.
        boolean hasEnteredGuide = AppComponents.getInstance().getSettingsCache().getBoolean("key_has_enter_game_boost_guide",
                false);
        if(!hasEnteredGuide) {
            AppComponents.getInstance().getSettingsCache().putBoolean("key_has_enter_game_boost_guide", true);
        }

        // The plain label goes with the flag just stored, so shouldShowRotationHint now returns
        // false and the wobble stops repeating.
        this.twoBtnTitle.setLeftImgRes(R.drawable.game_boost_label);
        if(!hasEnteredGuide) {
            intent.setClass(this.getActivity(), GameBoostActivity.class);
        }
        else {
            intent.setClass(this.getActivity(), GameBoostActivity.class);
        }

        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the activity is
        // started from the application context rather than from an activity.
        intent.setFlags(268435456);
        // If the activity fails to start, the exception is caught and dropped, and the screen
        // stays as it is.
        try {
            BCleanerApplication.getAppContext().startActivity(intent);
        }
        catch(Exception e) {
        }
    }

    @Override
    public void onRightClick() {
        startActivity(IgnoreListActivity.createIntent(this.getActivity(), 1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During any drag both backgrounds must be visible for the cross-fade.
        this.runningColorView.setVisibility(View.VISIBLE);
        this.autostartColorView.setVisibility(View.VISIBLE);
        // With two pages, position is 0 whenever the pager is between them, and positionOffset is
        // the progress toward page 1 (for example 0.3 when 30% across). At rest on page 1,
        // position is 1 with offset 0, which gives 1. The value passed is therefore the autostart
        // page's share.
        if(position == 0) {
            this.presenter.applyBackground(this.autostartColorView, positionOffset);
        }
        else {
            this.presenter.applyBackground(this.autostartColorView, 1f - positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if(position == 0) {
            // 0 and 8 match View.VISIBLE and View.GONE, so both title buttons show only on the
            // running page.
            this.twoBtnTitle.setTwoBtnVisible(0);
            // The simple class name of the now-visible page's fragment is posted on the event bus
            // so that page can react.
            BCleanerApplication.postEvent(new StringHolder(BoostRunningFragment.class
                    .getSimpleName()));
        }
        else {
            this.twoBtnTitle.setTwoBtnVisible(8);
            // Skipped when ShowSecondTabRunnable caused the switch.
            if(!this.tabSwitchedByUser) {
                StatisticsReporter.report("scr_self_tab");
            }

            BCleanerApplication.postEvent(new StringHolder(AutoStartFragment.class
                    .getSimpleName()));
        }

        // Cleared after every selection, so only that one scheduled switch is exempt.
        this.tabSwitchedByUser = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is ViewPager.SCROLL_STATE_IDLE. Once the pager settles, only the current page's
        // background stays, and the autostart view is reset to full strength.
        if(state == 0) {
            if(this.viewPager.getCurrentItem() == 0) {
                this.runningColorView.setVisibility(0);
                this.presenter.applyBackground(this.autostartColorView, 1f);
                this.autostartColorView.setVisibility(8);
                StatisticsReporter.report("run_run_enter", 5);
            }
            else {
                StatisticsReporter.report("self_start_enter", 2);
                this.runningColorView.setVisibility(8);
                this.presenter.applyBackground(this.autostartColorView, 1f);
                this.autostartColorView.setVisibility(View.VISIBLE);
                // Settling on the autostart page is recorded as the popup having been shown.
                BoostPopupManager.getInstance().recordPopupShown();
            }
        }
    }

    private void updateTopPanel() {
        // The tab titles are always hidden here
        this.showTabs = false;
        // The panel height depends on whether the tab titles take space.
        int itemHeight;
        if(this.showTabs) {
            this.autostartColorView.setVisibility(View.VISIBLE);
            this.tabLayout.setVisibility(View.VISIBLE);
            itemHeight = this.getResources().getDimensionPixelOffset(R
                    .dimen.boost_main_top_panel_with_tab_title_height);
        }
        else {
            this.autostartColorView.setVisibility(View.GONE);
            this.tabLayout.setVisibility(View.GONE);
            itemHeight = this.getResources().getDimensionPixelOffset(R
                    .dimen.boost_main_top_panel_no_tab_title_height);
        }

        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) this.colorViewsLayout
                .getLayoutParams();
        llp.height = itemHeight;
        this.colorViewsLayout.setLayoutParams(llp);
        // Runs after the height is set, so the status bar height is added to the chosen value.
        ColorStatusBarUtil.appendStatusBarHeight(this.colorViewsLayout);
    }

    @Override
    public boolean onTabTitleClicked(AASlidingTabLayoutApp.Tab tabItem, int position) {
        // Clicking the tab that is already selected reports nothing.
        if(this.viewPager.getCurrentItem() != position) {
            if(position == 0) {
                StatisticsReporter.report("run_run_enter", 4);
            }
            else if(position == 1) {
                StatisticsReporter.report("self_start_enter", 1);
            }
        }

        // Returns false for every tab.
        return false;
    }

    private void updateAutostartTips(boolean isActive) {
        if(isActive) {
            // When active, the badge shows BoostPopupManager's autostart count.
            this.autostartTab.setTipsVisible(true);
            this.autostartTab.setTips(String.valueOf(BoostPopupManager.getInstance()
                    .getAutoStartCount()));
        }
        else if(this.autostartTab.tipsText.getVisibility() == 0) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(800L);
            alphaAnimation.setAnimationListener(new TipsFadeOutListener(this));
            this.autostartTab.tipsText.startAnimation(alphaAnimation);
        }
    }

    private boolean isGameBoostGuideEntered() {
        return AppComponents.getInstance().getSettingsCache().getBoolean("key_has_enter_game_boost_guide", false);
    }

    final boolean shouldShowRotationHint() {
        // For example, a count of 2 with the guide not entered gives true; a count of 1 or an
        // entered guide gives false.
        int createCount = AppComponents.getInstance().getSettingsCache().getInt("key_boost_main_activity_create_time", 0);
        return !this.isGameBoostGuideEntered() && createCount >= 2;
    }

    // Tab view with a title and a count badge, used for both tabs.
    class AutostartTabItem extends AASlidingTabLayoutApp.Tab {
        private TextView tipsText;
        private TextView titleText;

        AutostartTabItem() {
            // Inflated with tabLayout as parent for layout params but not attached. tabLayout must
            // already be found, which onViewCreated does before onActivityCreated creates the
            // tabs.
            View v = BoostMainFragment.this.getActivity().getLayoutInflater().inflate(R.layout
                            .boost_main_tab_title_item_layout,
                    BoostMainFragment.this.tabLayout, false);
            this.setContentView(v);
            this.titleText = (TextView) this.findViewById(R.id.tab_title_text_view);
            this.tipsText = (TextView) this.findViewById(R.id.tab_title_tips_view);
            // The badge starts hidden but keeps its space, since INVISIBLE rather than GONE is
            // used.
            this.setTipsVisible(false);
        }

        public void setTitle(String title) {
            this.titleText.setText(title);
        }

        public void setTips(String tips) {
            this.tipsText.setText(tips);
        }

        public void setTipsVisible(boolean visible) {
            if(visible) {
                this.tipsText.setVisibility(View.VISIBLE);
            }
            else {
                this.tipsText.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onScrolled(int tabPosition, float animation) {
            // Title alpha runs from 150 at 0 to 255 at 1; for example, 0.5 gives 202 after
            // truncation. The text stays white.
            int color = Color.argb((int) (150f + 105f * animation), 255, 255, 255);
            this.titleText.setTextColor(color);
        }

        @Override
        public void onSelected(int tabPosition) {
            // Guarded because viewPager is null until onViewCreated.
            if(BoostMainFragment.this.viewPager != null) {
                BoostMainFragment.this.viewPager.setCurrentItem(tabPosition);
            }

        }
    }

    private class BoostPagerAdapter extends FragmentPagerAdapter {
        public BoostPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The host activity must be a BaseFragmentActivity; its presenter is passed to each
            // page.
            ActivityPresenter presenter = ((BaseFragmentActivity) BoostMainFragment.this
                    .getActivity()).getPresenter();
            // Positions match the tab order: 1 is autostart, and any other position is running.
            return position == 1 ? AutoStartFragment.newInstance(presenter) :
                    BoostRunningFragment.newInstance(presenter);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
