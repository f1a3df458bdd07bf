/*
 * Base screen for the WhatsApp media lists: it inflates a title bar, a two-tab ViewPager, a menu
 * overlay and a round clean button, and applies the current theme background. It registers a
 * select-change listener on the app event bus until destroy. Subclasses fill the screen through
 * protected setters for titles, pager adapter, listeners and button state. All of these touch
 * views found in onCreate, so they work only after super.onCreate.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.DefaultActivityDelegate;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.appmanager.sliding.AASlidingTabLayoutApp;
import com.zendetra.supers.booster.theme.ThemeColors;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;

public class WhatsappMediaBaseActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private AASlidingTabLayoutApp tabLayout;
    private ViewPager viewPager;
    private CommonTitle titleBar;
    private RelativeLayout topBar;
    LinearLayout menuButton;
    private LinearLayout menuContent;
    private View backgroundColorView;
    private View backgroundView;
    private View cleanButton;
    /**
     * Bus subscriber built in onCreate and kept so the same instance can be unregistered in
     * onDestroy.
     */
    private MainEventListener<WhatsappMediaSelectChangeEvent> eventReceiver;
    private TextView selectAllLabel;
    private TextView cleanLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whatsapp_media_base);

        viewPager = (ViewPager) findViewById(R.id.activity_whatsapp_media_base_view_pager);
        tabLayout = (AASlidingTabLayoutApp) findViewById(R.id.activity_whatsapp_media_base_tab_bar);
        // The tab strip is bound to the pager here; the titles and adapter come later from the
        // subclass.
        tabLayout.setViewPager(viewPager);
        // Keeps pages beyond the current one alive, so switching tabs does not recreate the other
        // fragment's view.
        viewPager.setOffscreenPageLimit(2);

        backgroundColorView = findViewById(R.id.activity_whatsapp_media_base_background_color);
        backgroundView = findViewById(R.id.activity_whatsapp_media_base_background_background);

        topBar = (RelativeLayout)findViewById(R.id.activity_whatsapp_media_base_top);
        // This and the menu margin below keep the top bar and menu content clear of the status bar
        // area.
        ColorStatusBarUtil.appendStatusBarHeight(topBar);

        menuButton = (LinearLayout)findViewById(R.id.activity_whatsapp_media_base_menu);
        menuButton.setOnClickListener(this);
        menuContent = (LinearLayout)findViewById(R.id.activity_whatsapp_media_base_menu_content);
        ColorStatusBarUtil.appendStatusBarTopMargin(menuContent);
        selectAllLabel = (TextView)findViewById(R.id.activity_whatsapp_menu_select_all);

        // The background colour follows the stored theme; the extra background view is shown only
        // for that one internal theme id.
        String skin = AppComponents.getInstance().getAppPreferences().getAppTheme();
        backgroundColorView.setBackgroundColor(ThemeColors.getBackgroundColor(this, skin));
        if (skin.equals("com.zendetra.supers.booster.internal.simple")) {
            backgroundView.setVisibility(View.VISIBLE);
        }
        titleBar = (CommonTitle) findViewById(R.id.activity_whatsapp_media_base_title);
        titleBar.setExtraBtn(R.drawable.btn_menu);
        titleBar.setOnBackListener(new BackClickListener(this));
        titleBar.setOnExtraListener(new MediaTitleToggleListener(this));

        cleanButton = findViewById(R.id.common_round_button_icon);
        cleanLabel = (TextView) findViewById(R.id.common_round_button_label);
        cleanLabel.setText(R.string.common_clean);
        // Stays disabled until a subclass calls setCleanEnabled.
        cleanButton.setEnabled(false);

        this.eventReceiver = new SelectChangeListener(this);
        BCleanerApplication.getEventBus().register(this.eventReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before registration ran.
        if (this.eventReceiver != null) {
            BCleanerApplication.getEventBus().unregister(this.eventReceiver);
        }
    }

    /**
     * Alpha 0 hides the button, and disabling it stops taps on the now invisible button.
     */
    public void hideExtraButton() {
        titleBar.setExtraBtnAlpha(0);
        titleBar.setExtraBtnEnabled(false);
    }

    public void hideMenu()
    {
        menuButton.setVisibility(View.GONE);
    }

    public void setCleanEnabled(boolean enabled) {
        cleanButton.setEnabled(enabled);
    }

    /**
     * Does nothing here; subclasses override it to react to an item's new checked state,
     * identified by path.
     */
    protected void onItemChecked(String path, boolean selected) {
    }

    /**
     * The tab layout receives exactly these two titles, in this order.
     */
    protected void setTabTitles(String titleA, String titleB) {
        String[] titles = new String[]{titleA, titleB};
        tabLayout.setTabTitles(titles);
    }

    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    public void setTabTitle(int index, String title) {
        tabLayout.setTabTitle(index, title);
    }

    protected void setPagerAdapter(FragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    protected void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        tabLayout.setOnPageChangeListener(listener);
    }

    protected void setTabTitleClickListener(AASlidingTabLayoutApp.OnTabTitleClickListener listener) {
        tabLayout.setOnTabTitleClickListener(listener);
    }


    protected void setBarTitle(String title) {
        titleBar.setTitleName(title);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new DefaultActivityDelegate();
    }

    @Override
    public void onClick(View view) {
        // Only menuButton is handled: tapping it while it is visible hides it, and other views do
        // nothing.
        if(view == menuButton)
        {
            if(menuButton.getVisibility() == View.VISIBLE) {
                menuButton.setVisibility(View.GONE);
            }
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // A visible menu consumes the back press by hiding itself; normal back handling runs only
        // otherwise.
        if(menuButton.getVisibility() == View.VISIBLE)
        {
            menuButton.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    public void setCleanClickListener(View.OnClickListener listener)
    {
        cleanButton.setOnClickListener(listener);
    }

    public void setSelectAllClickListener(View.OnClickListener listener)
    {
        selectAllLabel.setOnClickListener(listener);
    }
}
