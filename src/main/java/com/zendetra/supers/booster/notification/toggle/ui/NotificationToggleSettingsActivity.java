/*
 * Builds the settings screen for the notification-bar toggles: a title-bar button turns the whole
 * feature on or off, a paged strip of themes picks the icon style, and a list shows two rows of
 * six toggle icons, each row with its own checkbox. AppPreferences is the shared state: it holds
 * the master flag, one flag per row and the chosen theme id, and both panels read and write it.
 * setFeatureEnabled keeps the master flag in line with the rows, turning it off when every row is
 * unchecked and on when any row is checked. onCreate builds both panels hidden. Their setup waits
 * until app components are ready and a layout pass has run on the theme panel.
 * ToggleListPanel.loadToggles reads the current theme id through ThemePanel, so that id must
 * already be in preferences.
 */
package com.zendetra.supers.booster.notification.toggle.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.IndicatorView;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.notification.toggle.ProgressIconRenderer;
import com.zendetra.supers.booster.notification.toggle.ToggleManager;
import com.zendetra.supers.booster.notification.toggle.ui.ToggleThemes.ThemeInfo;
import com.zendetra.supers.booster.notification.toggle.ui.ToggleThemes.ThemeResources;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;
import java.util.List;

public class NotificationToggleSettingsActivity extends BaseActivity implements CommonTitle.TitleBackListener, CommonTitle.OnExtraListener {

    /**
     * Gates onExtraClick: while this is false, clicks on the title bar's extra button change
     * nothing. It starts false.
     */
    boolean needsRefresh = false;

    /**
     * Built in onCreate. The panel stays invisible until loadThemes runs.
     */
    ThemePanel themePanel;
    /**
     * Built in onCreate. The panel stays invisible until loadToggles runs.
     */
    ToggleListPanel togglePanel;

    private CommonTitle titleBar;
    /**
     * Shown over the content while the feature is off and hidden while it is on; updateExtraButton
     * is the only place that changes it.
     */
    private View maskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_toggle_settings);
        ColorStatusBarUtil.appendStatusBarTopMargin(findViewById(R.id.content_layout));

        titleBar = (CommonTitle) findViewById(R.id.notification_toggle_title_layout);
        titleBar.setBackgroundColor(getResources().getColor(R.color.common_title_background));
        titleBar.setOnBackListener(this);
        // Starts with the "closed" icon; initStateView replaces it with the stored state once
        // preferences can be read.
        titleBar.setExtraBtn(R.drawable.close_setting_setting);
        titleBar.setOnExtraListener(this);
        titleBar.setExtraBtnColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        maskView = findViewById(R.id.mask_view);

        // Both panels must exist before initStateView runs, because it reads themePanel's content
        // view.
        themePanel = new ThemePanel(findViewById(R.id.theme_layout));
        togglePanel = new ToggleListPanel(findViewById(R.id.toggle_layout));

        initTitle();
        // Preferences come from AppComponents, so state setup runs only once they are ready.
        // Otherwise a listener holding this activity is registered on the application event bus
        // instead.
        if (AppComponents.getInstance().isInitialized()) {
            initStateView();
        } else {
            BCleanerApplication.getEventBus().register(new ToggleSettingsRefreshListener(this));
        }

        // Calls ToggleManager only if it already exists, so opening this screen never creates it.
        if (ToggleManager.isInitialized()) {
            ToggleManager.getInstance().onToggleChanged();
        }
    }

    /**
     * Sets the extra button and mask from the stored master flag. It then attaches a global-layout
     * listener to the theme panel's view, so later setup can use measured sizes; ThemePage needs
     * the pager's width, which is zero before layout.
     */
    final void initStateView() {
        AppPreferences preferences = AppComponents.getInstance().getAppPreferences();
        updateExtraButton(preferences.isNotificationToggle());
        themePanel.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ToggleLayoutListener(this));
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Flips the stored master flag through setFeatureEnabled, so the statistics and button update
     * follow the same path as every other caller.
     */
    private void toggleFeature() {
        AppPreferences preferences = AppComponents.getInstance().getAppPreferences();
        setFeatureEnabled(!preferences.isNotificationToggle());
    }

    /**
     * Acts only on a real change. Calling it with the value already stored neither writes, reports
     * a statistic nor redraws the button; for example, setFeatureEnabled(true) while the feature
     * is on does nothing.
     */
    private void setFeatureEnabled(boolean enabled) {
        AppPreferences preferences = AppComponents.getInstance().getAppPreferences();

        if (enabled != preferences.isNotificationToggle()) {
            preferences.setNotificationToggle(enabled);
            if (enabled) {
                StatisticsReporter.report("notice_sht_open");
            } else {
                StatisticsReporter.report("notice_sht_clo");
            }
            updateExtraButton(enabled);
        }
    }

    /**
     * On shows the "open" icon at full alpha and hides the mask. Off shows the "closed" icon at
     * half alpha (128 of 255) and shows the mask over the content.
     */
    private void updateExtraButton(boolean on) {
        if (on) {
            titleBar.setExtraBtn(R.drawable.open_setting_setting);
            titleBar.setExtraBtnAlpha(255);
            maskView.setVisibility(View.INVISIBLE);
        } else {
            titleBar.setExtraBtn(R.drawable.close_setting_setting);
            titleBar.setExtraBtnAlpha(128);
            maskView.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        titleBar.setTitleName(R.string.notification_toggle_settings_title);
    }

    @Override
    public void onExtraClick() {
        if (needsRefresh) {
            toggleFeature();
            // The two calls test opposite values of the master flag, so after a flip only one of
            // them acts. Turning on with both rows unchecked checks the first row; turning off
            // unchecks every row.
            togglePanel.enableFirstIfNeeded();
            togglePanel.clearIfDisabled();
        }
    }

    /**
     * Sends the theme id, as a decimal string, in the entrance field of a "tog_the_cli" event.
     */
    private void trackThemeClick(int themeId) {
        StatisticsBean be = new StatisticsBean();
        be.operationId = "tog_the_cli";
        be.entrance = String.valueOf(themeId);
        StatisticsReporter.report(be);
    }

    /**
     * Sends the row id (1 or 2), as a string, in the entrance field of a "tog_sel_cli" event.
     */
    private void trackToggleClick(int toggleId) {
        StatisticsBean be = new StatisticsBean();
        be.operationId = "tog_sel_cli";
        be.entrance = String.valueOf(toggleId);
        StatisticsReporter.report(be);
    }

    class ToggleListPanel extends ContentHolder {
        /**
         * Filled by loadToggles in a fixed order: the performance row at index 0, then the popular
         * row. enableFirstIfNeeded relies on index 0 being the performance row.
         */
        private final List<ToggleRow> toggles = new ArrayList<>();
        /**
         * Maps theme id to icon resources. It stays null until loadToggles runs, so applyTheme and
         * the row builders must not be called before then.
         */
        private SparseArray<ThemeResources> themeMap;
        private ListView listView;
        private ToggleAdapter adapter;

        ToggleListPanel(View contentView) {
            setContentView(contentView);
            this.listView = (ListView) findViewById(R.id.toggles_listView);
            setVisibility(View.INVISIBLE);
        }

        /**
         * The order matters. themeMap must be loaded before the builders, which read theme 1 from
         * it. applyTheme then swaps in the saved theme while the adapter is still null, so it
         * skips the notify. The adapter is created last. Each call appends two more rows.
         */
        void loadToggles() {
            setVisibility(View.VISIBLE);
            this.themeMap = ToggleThemes.getThemeSparseArray();
            this.toggles.add(buildPerformanceRow());
            this.toggles.add(buildPopularRow());
            applyTheme(NotificationToggleSettingsActivity.this.themePanel.currentThemeId());
            this.adapter = new ToggleAdapter();
            this.listView.setAdapter(this.adapter);
        }

        /**
         * Unknown ids fall back to theme 1. For example, a saved id that is missing from the map
         * styles every row with theme 1's resources. All rows always share one style object.
         */
        void applyTheme(int themeId) {
            ThemeResources resources = this.themeMap.get(themeId);
            if (resources == null) {
                resources = themeMap.get(1);
            }
            for (ToggleRow toggle : this.toggles) {
                toggle.style = resources;
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }

        void onToggleChanged(ToggleRow toggle) {
            // First syncs the master flag. If this change left every row unchecked, the feature is
            // switched off and the mask shown. For example, unchecking performance while popular
            // is already off gives isAllOff() true, so setFeatureEnabled(false) runs. Checking any
            // row switches the feature on.
            setFeatureEnabled(!isAllOff());
            AppPreferences prefs = AppComponents.getInstance().getAppPreferences();
            // Stores only the changed row's flag. Ids other than the two TYPE constants are
            // ignored.
            switch (toggle.id) {
                case ToggleRow.TYPE_PERFORMANCE:
                    prefs.setNotificationToggleZSpeedOn(toggle.enabled);
                    trackToggleClick(ToggleRow.TYPE_PERFORMANCE);
                    break;
                case ToggleRow.TYPE_POPULAR:
                    prefs.setNotificationTogglePopularOn(toggle.enabled);
                    trackToggleClick(ToggleRow.TYPE_POPULAR);
                    break;
                default:
                    break;
            }
        }

        /**
         * Also returns true for an empty list, so calling it before loadToggles reports "all off".
         */
        private boolean isAllOff() {
            for (ToggleRow row : this.toggles) {
                if (row.enabled) {
                    return false;
                }
            }
            return true;
        }

        /**
         * When the feature is on but no row is checked, it checks the first row in memory and
         * redraws. Rebinding a holder that still has its listener fires onCheckedChanged, which
         * stores that row's flag through onToggleChanged.
         */
        private void enableFirstIfNeeded() {
            AppPreferences prefs = AppComponents.getInstance().getAppPreferences();
            if (prefs.isNotificationToggle()) {
                if (isAllOff()) {
                    this.toggles.get(0).enabled = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * When the feature is off, it unchecks every row and redraws. It needs the adapter, so it
         * only works after loadToggles.
         */
        private void clearIfDisabled() {
            AppPreferences prefs = AppComponents.getInstance().getAppPreferences();
            if (!prefs.isNotificationToggle()) {
                for (ToggleRow toggle : this.toggles) {
                    toggle.enabled = false;
                }
                adapter.notifyDataSetChanged();
            }
        }

        private ToggleRow buildPerformanceRow() {
            AppPreferences prefs = AppComponents.getInstance().getAppPreferences();
            // Both builders start with theme 1's resources; applyTheme in loadToggles replaces
            // them with the saved theme.
            ThemeResources themeResources = this.themeMap.get(1);
            // Exactly six items, matching the six label and icon slots in ToggleItemHolder. bind
            // indexes those slots by item position, so a row with more items would run past the
            // arrays.
            ToggleItem[] toggleArray = new ToggleItem[]{new AppToggle(), new BoostToggle(), new CpuToggle(), new TorchToggle(), new BrightnessToggle(), new ThemesToggle()};
            return new ToggleRow(ToggleRow.TYPE_PERFORMANCE, prefs.isNotificationToggleZSpeedOn(), R.string.notification_toggle_settings_label_zspeed, toggleArray, themeResources);
        }

        private ToggleRow buildPopularRow() {
            AppPreferences prefs = AppComponents.getInstance().getAppPreferences();
            ThemeResources themeResources = this.themeMap.get(1);
            ToggleItem[] toggleArray = new ToggleItem[]{new WifiToggle(), new DataToggle(), new CameraToggle(), new CalculatorToggle(), new RotateToggle(), new SoundToggle()};
            return new ToggleRow(ToggleRow.TYPE_POPULAR, prefs.isNotificationTogglePopularOn(), R.string.notification_toggle_settings_label_popular, toggleArray, themeResources);
        }

        /**
         * Recycles views: a convertView carries its ToggleItemHolder in its tag, which the
         * holder's constructor sets, so getView only rebinds it.
         */
        private class ToggleAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return toggles.size();
            }

            @Override
            public Object getItem(int position) {
                return toggles.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View contentView = null;
                ToggleItemHolder holder;
                if (convertView == null) {
                    holder = new ToggleItemHolder(parent);
                    contentView = holder.getContentView();
                } else {
                    contentView = convertView;
                    holder = (ToggleItemHolder) contentView.getTag();
                }
                // The same holder may be rebound to a different row. bind replaces holder.row
                // first, so checkbox events then apply to the new row.
                holder.bind(toggles.get(position));
                return contentView;
            }
        }

        class ToggleItemHolder extends ContentHolder implements CompoundButton.OnCheckedChangeListener {
            /**
             * Six fixed slots, resolved by resource name in the constructor.
             */
            final TextView[] labels = new TextView[6];
            final ImageView[] icons = new ImageView[6];
            CheckBox checkBox;
            TextView titleView;
            View togglesLayout;
            ToggleRow row;

            ToggleItemHolder(ViewGroup parent) {
                int i;
                setContentView(NotificationToggleSettingsActivity.this.getLayoutInflater().inflate(R.layout.notification_toggle_preview_item_layout, parent, false));
                this.checkBox = (CheckBox) findViewById(R.id.toggle_preview_item_checkbox);
                this.titleView = (TextView) findViewById(R.id.type_name_tv);
                this.togglesLayout = findViewById(R.id.notice_toggles_layout);
                Resources res = NotificationToggleSettingsActivity.this.getResources();
                String packageName = NotificationToggleSettingsActivity.this.getPackageName();
                for (i = 0; i < this.labels.length; i++) {
                    // Ids are looked up by name at runtime, so the layout must define
                    // toggle_name_tv_0 to toggle_name_tv_5; the icons below follow the same
                    // pattern with notice_toggle_icon_.
                    this.labels[i] = (TextView) findViewById(res.getIdentifier(new StringBuilder().append("toggle_name_tv_").append(i).toString(), "id", packageName));
                }

                for (i = 0; i < this.icons.length; i++) {
                    this.icons[i] = (ImageView) findViewById(res.getIdentifier(new StringBuilder().append("notice_toggle_icon_").append(i).toString(), "id", packageName));
                }
                // A click anywhere on the row goes to ToggleClickListener, which gets this holder
                // and the panel; the checkbox has its own listener in bind.
                getContentView().setOnClickListener(new ToggleClickListener(this, ToggleListPanel.this));
                // getView reads this tag back when it reuses the view.
                getContentView().setTag(this);
            }

            void bind(ToggleRow row) {
                this.row = row;
                ThemeResources res = row.style;
                // The box is set before the listener is attached. On a reused holder the listener
                // from the last bind is still attached, so a changed value fires onCheckedChanged
                // for the new row, which stores that row's flag and reports a click.
                this.checkBox.setChecked(row.enabled);
                this.checkBox.setOnCheckedChangeListener(this);
                this.titleView.setText(row.titleRes);
                this.togglesLayout.setBackgroundResource(res.backgroundRes);
                ToggleItem[] toggles = row.toggles;
                // Labels and icons are refreshed on every bind, so a theme change shows up as soon
                // as notifyDataSetChanged rebinds.
                for (int i = 0; i < toggles.length; i++) {
                    ToggleItem toggle = toggles[i];
                    this.labels[i].setText(toggle.labelRes);
                    toggle.bindIcon(this.icons[i], res);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // row is null until the first bind, so an event before binding is dropped.
                if (this.row != null) {
                    // Updates the in-memory row before onToggleChanged, because isAllOff reads
                    // these flags when it decides the master flag.
                    this.row.enabled = isChecked;
                    onToggleChanged(this.row);
                }
            }
        }

        /**
         * One list row. id is one of the TYPE constants and picks the preference that
         * onToggleChanged writes. enabled and style change in place: checkboxes,
         * enableFirstIfNeeded and clearIfDisabled change enabled, and applyTheme replaces style.
         */
        private class ToggleRow {
            static final int TYPE_PERFORMANCE = 1;
            static final int TYPE_POPULAR = 2;
            boolean enabled = false;
            final int id;
            int titleRes;
            ToggleItem[] toggles;
            ThemeResources style;

            public ToggleRow(int id, boolean enabled, int titleRes, ToggleItem[] toggles, ThemeResources style) {
                this.id = id;
                this.enabled = enabled;
                this.titleRes = titleRes;
                this.toggles = toggles;
                this.style = style;
            }
        }

        /**
         * One icon slot in a row. The label is fixed at construction. bindIcon picks the icon from
         * the theme resources passed at bind time, so a theme switch only needs a rebind.
         */
        private abstract class ToggleItem {
            final int labelRes;

            ToggleItem(int labelRes) {
                this.labelRes = labelRes;
            }

            abstract void bindIcon(ImageView view, ThemeResources themeResources);
        }

        private class AppToggle extends ToggleItem {
            AppToggle() {
                super(R.string.notification_toggle_toggle_name_app);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.iconRes);
            }
        }

        /**
         * Unlike its siblings, it ignores the theme. A progress icon is rendered once, when the
         * row is built, and its renderer is released right after.
         */
        private class BoostToggle extends ToggleItem {
            Bitmap icon;

            BoostToggle() {
                super(R.string.notification_toggle_toggle_name_boost);

                ProgressIconRenderer ir = new ProgressIconRenderer(NotificationToggleSettingsActivity.this.getApplicationContext(), null);
                this.icon = ir.renderBitmap(0.68F);
                ir.release(false);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                // If rendering returned null, the static boost drawable is used instead.
                if (this.icon != null) {
                    iconView.setImageBitmap(this.icon);
                } else {
                    iconView.setImageResource(R.drawable.notification_toggle_boost);
                }
            }
        }

        private class CpuToggle extends ToggleItem {
            CpuToggle() {
                super(R.string.notification_toggle_toggle_name_cpu);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.cpuRes);
            }
        }

        private class TorchToggle extends ToggleItem {
            TorchToggle() {
                super(R.string.notification_toggle_toggle_name_torch);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.flashlightRes);
            }
        }

        private class BrightnessToggle extends ToggleItem {
            BrightnessToggle() {
                super(R.string.notification_toggle_toggle_name_brightness);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.brightnessRes);
            }
        }

        private class ThemesToggle extends ToggleItem {
            ThemesToggle() {
                super(R.string.notification_toggle_toggle_name_themes);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.customRes);
            }
        }

        private class WifiToggle extends ToggleItem {
            WifiToggle() {
                super(R.string.notification_toggle_toggle_name_wifi);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.wifiRes);
            }
        }

        private class DataToggle extends ToggleItem {
            DataToggle() {
                super(R.string.notification_toggle_toggle_name_data);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.dataRes);
            }
        }

        private class CameraToggle extends ToggleItem {
            CameraToggle() {
                super(R.string.notification_toggle_toggle_name_camera);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.cameraRes);
            }
        }

        private class CalculatorToggle extends ToggleItem {
            CalculatorToggle() {
                super(R.string.notification_toggle_toggle_name_calculator);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.calRes);
            }
        }

        private class RotateToggle extends ToggleItem {
            RotateToggle() {
                super(R.string.notification_toggle_toggle_name_rotate);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.rotateRes);
            }
        }

        private class SoundToggle extends ToggleItem {
            SoundToggle() {
                super(R.string.notification_toggle_toggle_name_sound);
            }

            @Override
            void bindIcon(ImageView iconView, ThemeResources res) {
                iconView.setImageResource(res.bellRes);
            }
        }
    }

    /**
     * Pages themes five to a page in a ViewPager. The indicator tracks the visible page, and
     * selectedItem tracks the highlighted theme across pages.
     */
    class ThemePanel extends ContentHolder implements ViewPager.OnPageChangeListener {
        private List<ThemeInfo> themes;
        private ViewPager pager;
        private IndicatorView indicator;
        /**
         * The holder currently highlighted. setSelectedState(true) also records a holder here, so
         * binding a selected theme updates it too.
         */
        private ThemeItemHolder selectedItem;

        ThemePanel(View contentView) {
            setContentView(contentView);
            this.pager = (ViewPager) findViewById(R.id.theme_view_pager);
            // Keeps up to two pages on each side of the current one alive, so their holders are
            // not rebuilt on nearby swipes.
            this.pager.setOffscreenPageLimit(2);
            this.pager.setOnPageChangeListener(this);
            this.indicator = (IndicatorView) findViewById(R.id.theme_page_indicator_view);
            // Hidden until loadThemes finds more than one page.
            this.indicator.setVisibility(View.GONE);
            setVisibility(View.INVISIBLE);
        }

        /**
         * Marks only the first theme whose id matches the saved id, and does so before the adapter
         * exists, so bindTheme shows that mark. For example, seven themes fill two pages, so the
         * indicator appears with page 0 selected.
         */
        public void loadThemes() {
            setVisibility(View.VISIBLE);
            this.themes = ToggleThemes.createThemeList();
            int currentThemeId = currentThemeId();
            for (ThemeInfo theme : this.themes) {
                if (theme.id == currentThemeId) {
                    theme.selected = true;
                    break;
                }
            }
            PagerAdapter adapter = new ThemePagerAdapter();
            this.pager.setAdapter(adapter);
            if (adapter.getCount() > 1) {
                this.indicator.setIndicatorViewAdapter(new IndicatorView.IndicatorAdapter(adapter.getCount()));
                this.indicator.setSelectedIndex(0);
                this.indicator.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Picking a theme while the feature is off turns it on and checks the first row if none is
         * checked. It then moves the highlight to the clicked holder, restyles the list, saves the
         * id and reports the click.
         */
        void selectTheme(ThemeItemHolder clickedItem) {
            AppPreferences prefs = AppComponents.getInstance().getAppPreferences();
            if (!prefs.isNotificationToggle()) {
                setFeatureEnabled(true);
                togglePanel.enableFirstIfNeeded();
            }
            // Null until some holder has been selected, for example when the saved id matched no
            // theme.
            if (this.selectedItem != null) {
                this.selectedItem.setSelectedState(false);
            }
            this.selectedItem = clickedItem;
            this.selectedItem.setSelectedState(true);
            ThemeInfo theme = selectedItem.theme;
            togglePanel.applyTheme(theme.id);
            prefs.setNotificationToggleTheme(theme.id);
            trackThemeClick(theme.id);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            this.indicator.setSelectedIndex(pageIndex);
        }

        /**
         * Reads the saved theme id fresh on every call; both loadThemes and loadToggles use it.
         */
        private int currentThemeId() {
            AppPreferences prefs = AppComponents.getInstance().getAppPreferences();
            return prefs.getNotificationToggleTheme();
        }

        /**
         * One theme cell. A click selects its theme through selectTheme, and bindTheme sets its
         * look from a ThemeInfo.
         */
        private class ThemeItemHolder extends ContentHolder implements View.OnClickListener {
            ThemeInfo theme;
            View iconLayout;
            ImageView iconView;
            View selectedBg;
            View selectedIcon;
            TextView nameView;

            ThemeItemHolder(ViewGroup parent) {
                setContentView(NotificationToggleSettingsActivity.this.getLayoutInflater().inflate(R.layout.notification_toggle_theme_item_layout, parent, false));
                this.iconLayout = findViewById(R.id.theme_icon_layout);
                this.iconView = (ImageView) findViewById(R.id.theme_icon_iv);
                this.selectedBg = findViewById(R.id.selected_bg_view);
                this.selectedIcon = findViewById(R.id.selected_icon_view);
                this.nameView = (TextView) findViewById(R.id.theme_name_tv);
                getContentView().setOnClickListener(this);
                // Starts unselected; bindTheme later applies the theme's real state.
                setSelectedState(false);
            }

            @Override
            public void onClick(View v) {
                selectTheme(this);
            }

            void bindTheme(ThemeInfo theme) {
                this.theme = theme;
                // A null theme hides the cell, which happens on the last page when fewer than five
                // themes remain.
                if (this.theme == null) {
                    setVisibility(View.INVISIBLE);
                    return;
                }
                setVisibility(View.VISIBLE);
                setSelectedState(theme.selected);
                this.iconLayout.setBackgroundResource(theme.backgroundRes);
                this.nameView.setText(theme.nameRes);
                this.iconView.setImageResource(theme.iconRes);
            }

            /**
             * Selecting a cell also makes it the panel's selectedItem. Deselecting only clears the
             * visuals and leaves selectedItem as it was; selectTheme replaces it right after.
             */
            void setSelectedState(boolean selected) {
                if (selected) {
                    selectedItem = this;
                    this.selectedBg.setVisibility(View.VISIBLE);
                    this.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    this.selectedBg.setVisibility(View.INVISIBLE);
                    this.selectedIcon.setVisibility(View.INVISIBLE);
                }
                this.nameView.setSelected(selected);
            }
        }

        /**
         * One pager page: a horizontal row of five theme cells spaced to fill the pager's width.
         */
        private class ThemePage extends ContentHolder {
            private final List<ThemeItemHolder> items = new ArrayList<>();

            ThemePage(View parentView) {
                LinearLayout itemsView = new LinearLayout(parentView.getContext());
                itemsView.setOrientation(LinearLayout.HORIZONTAL);
                setContentView(itemsView);

                // Five 50dp items per page; the remaining width is split into four gaps.
                float itemWidth = 50.0F;
                // Uses the pager's measured width, so it must run after layout; a width of 0 gives
                // a negative margin. For example, a width of 1080px at density 3 leaves 1080 - 750
                // = 330, and 330 / 4 = 82.5, stored as 82px.
                float margin = (parentView.getWidth() - (parentView.getContext().getResources().getDisplayMetrics().density * itemWidth * 5.0F)) / 4.0F;
                for (int i = 0; i < 5; i++) {
                    ThemeItemHolder holder = new ThemeItemHolder(itemsView);
                    this.items.add(holder);
                    // Only the first four cells get a right margin, so the fifth ends flush at the
                    // right edge.
                    if (i < 4) {
                        ((LinearLayout.LayoutParams) holder.getContentView().getLayoutParams()).rightMargin = (int) margin;
                    }
                    itemsView.addView(holder.getContentView());
                }
            }

            void bindThemes(List<ThemeInfo> themes) {
                int size = this.items.size();
                for (int i = 0; i < size; i++) {
                    ThemeItemHolder item = this.items.get(i);
                    // Slots past the end of the list get null and are hidden. For example, a page
                    // with two themes hides cells 2 to 4.
                    ThemeInfo theme = (themes == null || themes.isEmpty() || i >= themes.size()) ? null : themes.get(i);
                    item.bindTheme(theme);
                }
            }
        }

        /**
         * Each page is a ThemePage holding five consecutive themes; the holder itself is the page
         * key.
         */
        private class ThemePagerAdapter extends PagerAdapter {
            @Override
            public int getCount() {
                // The page count is the number of themes divided by five, rounded up.
                if (themes.isEmpty()) {
                    return 0;
                }
                // For example, 11 themes give 2 full pages plus a remainder of 1, so 3 pages; 10
                // themes give exactly 2.
                int pageCount = themes.size() / 5;
                int pageRemainder = themes.size() % 5;
                return pageRemainder != 0 ? pageCount + 1 : pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Matches a page view to its ThemePage key by comparing root views.
                return ThemePage.class.isInstance(object) && ((ThemePage) object).getContentView() == view;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Passes the pager rather than container so margins are worked out from the
                // pager's width.
                ThemePage pageHolder = new ThemePage(pager);
                List<ThemeInfo> pageThemes = new ArrayList<>();
                for (int subIndex = 0; subIndex < 5; subIndex++) {
                    // Page 2 covers themes 10 to 14, and the loop stops early at the end of the
                    // list.
                    int itemIndex = (position * 5) + subIndex;
                    if (itemIndex < 0 || itemIndex >= ThemePanel.this.themes.size()) {
                        break;
                    }
                    pageThemes.add(ThemePanel.this.themes.get(itemIndex));
                }
                pageHolder.bindThemes(pageThemes);
                container.addView(pageHolder.getContentView());
                ViewGroup.LayoutParams lp = pageHolder.getContentView().getLayoutParams();
                // The params only exist after addView. They are set to fill the page, and
                // requestLayout then makes the new size take effect.
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                pageHolder.getContentView().requestLayout();
                return pageHolder;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes only the view; the ThemePage and its holders are then unreferenced by
                // the adapter.
                container.removeView(((ThemePage) object).getContentView());
            }
        }
    }
}
