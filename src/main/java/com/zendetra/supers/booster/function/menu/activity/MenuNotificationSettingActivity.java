/*
 * Shows notification settings: an auto/manual mode pair backed by one preference, plus boost and
 * clean items that mirror AppPreferences values. initViews builds each item with its initX(true)
 * method, which sets the label, hides the unused switch or value text and attaches a listener. The
 * PremiumCheck handler calls initX(false), which only rereads values. Auto mode shows the detail
 * container and makes every content item untouchable; manual mode makes them touchable, with
 * threshold items following their parent switch. The activity stays on the app event bus from
 * onCreate to onDestroy.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.BoostSwitchEvent;
import com.zendetra.supers.booster.event.JunkCleaningEvent;
import com.zendetra.supers.booster.event.PremiumCheck;
import com.zendetra.supers.booster.event.ToggleHolder;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;
import com.zendetra.supers.booster.guard.AppPreferences;

public class MenuNotificationSettingActivity extends BaseActivity implements CommonTitle.TitleBackListener {
    /**
     * Static tables, each an instance of its own SparseIntArray subclass, created once when the
     * class loads and shared by all instances.
     */
    static final SparseIntArray iconMap = new BatteryLevelArray();
    static final SparseIntArray textMap = new StorageLevelArray();
    static final SparseIntArray colorMap = new JunkSizeArray();
    static final SparseIntArray sizeMap = new IntervalDaysArray();

    private CommonTitle title;
    /**
     * Read in onCreate before initViews, which depends on it; every item's value and touch state
     * comes from here.
     */
    AppPreferences settings;

    private View detailContainer;
    MenuModuleItemView scanBoostItem;
    MenuModuleItemView overBoostItem;
    MenuModuleItemView cpuBoostItem;
    MenuModuleItemView overCleanItem;
    private MenuModuleItemView autoModeItem;
    private MenuModuleItemView manualModeItem;
    MenuModuleItemView cleanScanItem;
    MenuModuleItemView sizeCleanItem;
    MenuModuleItemView daysCleanItem;
    MenuModuleItemView leftCleanItem;
    MenuModuleItemView whatsappCleanItem;
    MenuModuleItemView bootBoostItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        BCleanerApplication.getEventBus().register(this);
        settings = AppComponents.getInstance().getAppPreferences();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus stops delivering
        // events to a destroyed activity.
        BCleanerApplication.getEventBus().unregister(this);
    }

    private void initViews() {

        title = (CommonTitle)findViewById(R.id.title_notification_setting);
        title.setTitleName(R.string.menu_group_notification_notification);
        title.setOnBackListener(this);

        autoModeItem = (MenuModuleItemView) findViewById(R.id.auto_mode_item_notification_setting);
        manualModeItem = (MenuModuleItemView) findViewById(R.id.manual_mode_item_notification_setting);

        scanBoostItem =(MenuModuleItemView) findViewById(R.id.scan_boost_group_notification_setting);
        overBoostItem = (MenuModuleItemView) findViewById(R.id.over_boost_group_notification_setting);
        cpuBoostItem = (MenuModuleItemView) findViewById(R.id.cpu_boost_group_notification_setting);
        bootBoostItem = (MenuModuleItemView) findViewById(R.id.boot_boost_group_notification_setting);
        overCleanItem = (MenuModuleItemView) findViewById(R.id.over_clean_group_notification_setting);
        leftCleanItem = (MenuModuleItemView) findViewById(R.id.left_clean_group_notification_setting);
        cleanScanItem = (MenuModuleItemView) findViewById(R.id.clean_scan_clean_group_notification_setting);
        sizeCleanItem = (MenuModuleItemView) findViewById(R.id.size_clean_group_notification_setting);
        daysCleanItem = (MenuModuleItemView) findViewById(R.id.days_clean_group_notification_setting);
        whatsappCleanItem = (MenuModuleItemView) findViewById(R.id.whtasapp_clean_group_notification_setting);

        detailContainer = findViewById(R.id.container_detail_notification_setting);
        // The whole detail container gets a single ToggleClickListener bound to this activity.
        detailContainer.setOnClickListener(new ToggleClickListener(this));

        // isNotificationSwitch stands for auto mode here: the detail container is visible only
        // when it is true.
        if(settings.isNotificationSwitch()) {
            detailContainer.setVisibility(View.VISIBLE);
        } else {
            detailContainer.setVisibility(View.GONE);
        }
        initModeItems();
        //boost
        initBoostItem(true);
        initOverBoostItem(true);
        initCpuBoostItem(true);
        initBootItem(true);
        //clean
        initStorageItem(true);
        initStorageLevelItem(true);
        initScanItem(true);

        initSizeItem(true);
        initIntervalItem(true);

        initWhatsappItem(true);

        // Runs after every item is built, so it has the last word on touchability. Auto mode
        // disables every content item; manual mode enables them, with the overBoost, leftClean,
        // size and days items further gated by their parent preference.
        setItemsTouchable(!settings.isNotificationSwitch());

    }

    private void initModeItems() {
        initAutoModeItem();
        initManualModeItem();
        updateModeSwitches();
    }
    private void initAutoModeItem() {
        // Both mode items hide their value text and keep only the switch; each gets its own
        // listener class, and updateModeSwitches sets their states afterwards.
        autoModeItem.setImageType(2);
        autoModeItem.setItemName(R.string.notification_setting_auto);
        autoModeItem.setSwitchTextViewGone();
        autoModeItem.setSwitchListener(new ModelChangeListener(this));
    }

    private void initManualModeItem() {
        manualModeItem.setImageType(2);
        manualModeItem.setItemName(R.string.notification_setting_manual);
        manualModeItem.setSwitchTextViewGone();
        manualModeItem.setSwitchListener(new NoticeModelClickListener(this));
    }

    /**
     * The two mode switches always show opposite values of one preference, so exactly one of them
     * is on.
     */
    final void updateModeSwitches() {
        autoModeItem.setSwitch(settings.isNotificationSwitch());
        manualModeItem.setSwitch(!settings.isNotificationSwitch());
    }

    /**
     * Dependent items need both the mode flag and their parent setting: with touchable true and
     * isJunkCleaning false, the size and days items stay disabled while the rest are enabled.
     */
    private void setItemsTouchable(boolean touchable) {
        scanBoostItem.setItemTouchAble(touchable);
        overBoostItem.setItemTouchAble(touchable && settings.isMemoryBoostNeeded());
        cpuBoostItem.setItemTouchAble(touchable);
        bootBoostItem.setItemTouchAble(touchable);
        overCleanItem.setItemTouchAble(touchable);
        leftCleanItem.setItemTouchAble(touchable && settings.isStorageRunOut());
        cleanScanItem.setItemTouchAble(touchable);
        sizeCleanItem.setItemTouchAble(touchable && settings.isJunkCleaning());
        daysCleanItem.setItemTouchAble(touchable && settings.isJunkCleaning());
        whatsappCleanItem.setItemTouchAble(touchable);
    }

    /**
     * initX(true) is called only from initViews, for one-time setup; initX(false) comes from the
     * PremiumCheck handler and just rereads the preference.
     */
    private void initBoostItem(boolean initFromCreate) {
        if(initFromCreate) {
            scanBoostItem.setSwitchTextViewGone();
            scanBoostItem.setItemName(getString(R.string.notification_setting_boost_switch));

            scanBoostItem.setSwitch(settings.isMemoryBoostNeeded());

            // Boolean items follow one shape: hide the value text, set the label, set the switch
            // from its preference and attach a listener; the false branch only resets the switch.
            scanBoostItem.setSwitchListener(new NotificationSwitchListener(this));
        } else {
            scanBoostItem.setSwitch(settings.isMemoryBoostNeeded());
        }
    }
    private void initOverBoostItem(boolean initFromCreate) {
        if(initFromCreate) {
            int level = settings.getMemoryNotifyPct();
            overBoostItem.setSwitchImageViewGone();
            overBoostItem.setItemName(getString(R.string.notification_setting_boost_level));
            // The value is shown as percent text, so a stored 80 becomes 80%.
            overBoostItem.getSwitchTextView().setText(level + "%");
            // Touchability is adjusted only outside auto mode, so when this runs after
            // setItemsTouchable, as in the PremiumCheck handler, the disabled state of auto mode
            // is not undone.
            if(!settings.isNotificationSwitch()) {
                overBoostItem.setItemTouchAble(settings.isMemoryBoostNeeded());
            }
            // Unlike the clean threshold items, this one puts its listener on the value text view
            // itself rather than going through setSwitchListener.
            overBoostItem.getSwitchTextView().setOnClickListener(new BoostLevelClickListener(this));
        } else {
            if(!settings.isNotificationSwitch()) {
                overBoostItem.setItemTouchAble(settings.isMemoryBoostNeeded());
            }
            int level = settings.getMemoryNotifyPct();
            overBoostItem.getSwitchTextView().setText(level + "%");
        }
    }

    private void initCpuBoostItem(boolean initFromCreate) {
        if(initFromCreate) {

            boolean cpuOn = settings.isCpuNotice();
            cpuBoostItem.setSwitchTextViewGone();
            cpuBoostItem.setItemName(getString(R.string.notification_setting_cpu_switch));

            cpuBoostItem.setSwitch(cpuOn);

            cpuBoostItem.setSwitchListener(new PrimaryToggleListener(this));

        } else {
            boolean cpuOn = settings.isCpuNotice();
            cpuBoostItem.setSwitch(cpuOn);
        }
    }

    private void initBootItem(boolean initFromCreate) {
        if(initFromCreate) {
            bootBoostItem.setSwitchTextViewGone();
            bootBoostItem.setItemName(getString(R.string.setting_boot_up_notice));
            bootBoostItem.setSwitch(settings.isBootUpNotice());
            bootBoostItem.setSwitchListener(new ScanToggleListener(this));

        } else {
            bootBoostItem.setSwitch(settings.isBootUpNotice());
        }
    }


    private void initStorageItem(boolean initFromCreate) {
        if(initFromCreate) {
            boolean cleanOn = settings.isStorageRunOut();
            overCleanItem.setSwitchTextViewGone();
            overCleanItem.setItemName(getString(R.string.notification_setting_storage_switch));
            overCleanItem.setSwitch(cleanOn);
            overCleanItem.setSwitchListener(new CleanToggleListener(this));
        } else {
            boolean cleanOn = settings.isStorageRunOut();
            overCleanItem.setSwitch(cleanOn);
        }
    }
    private void initStorageLevelItem(boolean initFromCreate) {
        if(initFromCreate) {
            // Reads the storage threshold first; the label and percent text are then set the same
            // way as for the memory threshold item.
            int level = settings.getStorageNotifyPct();
            leftCleanItem.setSwitchImageViewGone();
            if(!settings.isNotificationSwitch()) {
                leftCleanItem.setItemTouchAble(settings.isStorageRunOut());
            }
            leftCleanItem.setItemName(getString(R.string.notification_setting_storage_level));
            leftCleanItem.getSwitchTextView().setText(level+"%");
            // This threshold item attaches its listener with setSwitchListener even though its
            // switch image is hidden.
            leftCleanItem.setSwitchListener(new StorageLevelClickListener(this));

        } else {
            int level = settings.getStorageNotifyPct();
            if(!settings.isNotificationSwitch()) {
                leftCleanItem.setItemTouchAble(settings.isStorageRunOut());
            }
            leftCleanItem.getSwitchTextView().setText(level+"%");
        }
    }
    private void initScanItem(boolean initFromCreate) {
        if(initFromCreate) {
            cleanScanItem.setSwitchTextViewGone();
            cleanScanItem.setItemName(R.string.menu_junk_file_scan);
            cleanScanItem.setSwitch(settings.isJunkCleaning());
            cleanScanItem.setSwitchListener(new FileScanToggleListener(this));
        } else {
            cleanScanItem.setSwitch(settings.isJunkCleaning());
        }
    }
    private void initSizeItem(boolean initFromCreate) {
        if(initFromCreate) {
            int size = settings.getJunkFilesNotifySize();
            if(!settings.isNotificationSwitch()) {
                sizeCleanItem.setItemTouchAble(settings.isJunkCleaning());
            }
            sizeCleanItem.setItemName(R.string.menu_junk_file_size);
            sizeCleanItem.setSwitchImageViewGone();
            // The stored size is shown in megabytes, so 100 becomes 100 MB.
            sizeCleanItem.getSwitchTextView().setText(size+" MB");
            sizeCleanItem.setSwitchListener(new JunkSizeClickListener(this));
        } else {
            int size = settings.getJunkFilesNotifySize();
            if(!settings.isNotificationSwitch()) {
                sizeCleanItem.setItemTouchAble(settings.isJunkCleaning());
            }
            sizeCleanItem.getSwitchTextView().setText(size+" MB");
        }
    }
    private void initIntervalItem(boolean initFromCreate) {
        if(initFromCreate) {
            daysCleanItem.setItemName(R.string.menu_junk_file_interval);
            daysCleanItem.setSwitchImageViewGone();
            if(!settings.isNotificationSwitch()) {
                daysCleanItem.setItemTouchAble(settings.isJunkCleaning());
            }
            // The interval count is joined with the localized days word, so 3 becomes "3" plus a
            // space and that word.
            daysCleanItem.getSwitchTextView().setText(settings.getJunkFilesNotifyInterval()+" "+getString(R.string.common_days));
            daysCleanItem.setSwitchListener(new JunkIntervalClickListener(this));
        } else {
            if(!settings.isNotificationSwitch()) {
                daysCleanItem.setItemTouchAble(settings.isJunkCleaning());
            }
            daysCleanItem.getSwitchTextView().setText(settings.getJunkFilesNotifyInterval()+" "+getString(R.string.common_days));
        }
    }
    private void initWhatsappItem(boolean initFromCreate) {
        if(initFromCreate) {
            whatsappCleanItem.setSwitchTextViewGone();
            whatsappCleanItem.setSwitch(settings.isDeepCachePromote());
            whatsappCleanItem.setItemName(R.string.setting_whatsapp_promote);
            whatsappCleanItem.setSwitchListener(new AutoToggleListener(this));
        } else {
            whatsappCleanItem.setSwitch(settings.isDeepCachePromote());
        }
    }

    /**
     * Premium status drives the same layout as auto mode: when premium, the container is visible
     * and all content items are disabled. setItemsTouchable runs before the refresh calls, and the
     * dependent-item refreshes after it check settings.isNotificationSwitch rather than the event
     * flag.
     */
    public void onEventMainThread(PremiumCheck premiumCheck) {
        if(premiumCheck.isPremium()) {
            detailContainer.setVisibility(View.VISIBLE);
        } else {
            detailContainer.setVisibility(View.GONE);
        }
        updateModeSwitches();
        setItemsTouchable(!premiumCheck.isPremium());
        initBoostItem(false);
        initOverBoostItem(false);
        initCpuBoostItem(false);
        initBootItem(false);

        initStorageItem(false);
        initStorageLevelItem(false);
        initScanItem(false);

        initSizeItem(false);
        initIntervalItem(false);

        initWhatsappItem(false);
    }

    /**
     * Parent-switch events set the dependent item's touchability straight from the event flag,
     * without checking the current mode.
     */
    public void onEventMainThread(BoostSwitchEvent boostSwitchEvent) {
        overBoostItem.setItemTouchAble(boostSwitchEvent.isEnabled());
    }

    /**
     * Same pattern for the storage level item, driven by ToggleHolder's on state.
     */
    public void onEventMainThread(ToggleHolder toggleHolder) {
        leftCleanItem.setItemTouchAble(toggleHolder.isOn());
    }


    /**
     * Both junk threshold items follow the same event flag.
     */
    public void onEventMainThread(JunkCleaningEvent junkCleaningEvent) {
        sizeCleanItem.setItemTouchAble(junkCleaningEvent.isEnabled());
        daysCleanItem.setItemTouchAble(junkCleaningEvent.isEnabled());
    }

    @Override
    public void onBack() {
        finish();
    }
}
