/*
 * Builds the settings menu screen and keeps it current. onCreate inflates the layout, joins the
 * application event bus and takes the shared AppPreferences and the application context. It then
 * wires each row through an init method that finds the view, sets its look, attaches a listener
 * object from this package and calls the row's refresh method. The refresh methods set row names
 * (and, for notifications, the switch), and refreshContent runs them again later. Bus events and
 * DialogCallbacks push preference changes back into the switches or the stored settings.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.content.Context;
import android.os.Bundle;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle1;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.FlagReader;
import com.zendetra.supers.booster.event.FloatViewEvent;
import com.zendetra.supers.booster.event.PremiumCheck;
import com.zendetra.supers.booster.event.ScanStateEvent;
import com.zendetra.supers.booster.event.TrialCheck;
import com.zendetra.supers.booster.floatwindow.FloatPreferences;
import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

public class MenuSettingV2Activity extends PrivacyConfirmGuardActivity implements CommonTitle.TitleBackListener {

    /**
     * This is the application context, not the activity; the row listeners start activities and
     * read resources through it.
     */
    Context context;
    private CommonTitle titleBar;
    private MenuModuleItemView notificationItem;
    /**
     * Shared preferences object from AppComponents; it is package-private so the row listeners can
     * read and write it directly.
     */
    AppPreferences settings;
    /**
     * DialogCallbacks reads this dialog and tells the two prompts apart by the texts on its
     * buttons.
     */
    protected ConfirmDialogStyle1 confirmDialog;

    private MenuModuleItemView ignoreListItem;
    private MenuModuleItemView cleanIgnoreItem;
    private MenuModuleItemView languageItem;
    private MenuModuleItemView aboutItem;
    MenuModuleItemView floatWidgetItem;
    /**
     * Package-private so ChargeSwitchListener can set its switch; it stays null when the charge
     * function was disabled as the rows were built.
     */
    MenuModuleItemView chargeItem;

    protected FloatPreferences floatWindowController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_setting_v2);
        // Paired with the unregister in onDestroy so the bus stops delivering events to a finished
        // activity.
        BCleanerApplication.getEventBus().register(this);
        settings = AppComponents.getInstance().getAppPreferences();
        context = this.getApplicationContext();
        // Sets up the title and every row; it must come after setContentView, which supplies the
        // views, and after settings is assigned, which several rows read.
        checkPrivacyAgreed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BCleanerApplication.getEventBus().unregister(this);
    }

    /**
     * Reapplies the title and each row's text from resources without looking up views or attaching
     * listeners again, so it depends on checkPrivacyAgreed having already run.
     */
    @Override
    protected void refreshContent() {
        super.refreshContent();
        titleBar.setTitleName(R.string.menu_setting);
        initReserved();
        refreshNotificationItem();
        refreshReserved();
        refreshFloatWidgetItem();
        refreshIgnoreListItem();
        refreshCleanIgnoreItem();
        // Checks the same setting used when the rows were built; refreshChargeItem needs
        // chargeItem, which exists only if initChargeItem ran.
        if (isChargeFunctionEnabled()) {
            refreshChargeItem();
        }
        refreshGeneralItems();
    }

    private void checkPrivacyAgreed() {
        titleBar = (CommonTitle)findViewById(R.id.title_setting_setting_v2);
        titleBar.setTitleName(R.string.menu_setting);
        titleBar.setOnBackListener(this);
        initReserved();
        initNotificationItem();
        initFloatWidgetItem();
        initIgnoreListItem();
        initCleanIgnoreItem();
        if (isChargeFunctionEnabled()) {
            initChargeItem();
        }
        initGeneralItems();
    }

    private void initReserved() {
    }

    private MenuModuleItemView findModuleItem(int id) {
        return (MenuModuleItemView)findViewById(id);
    }

    private void initNotificationItem() {
        notificationItem = findModuleItem(R.id.toggle_notification_group_setting_setting_v2);
        // Switch rows hide the side text view and show only the switch.
        notificationItem.setSwitchTextViewGone();
        refreshNotificationItem();
        // The notification switch starts from settings.isNotificationToggle(), and a TrialCheck
        // event can later override it.
        notificationItem.setSwitchListener(new HideUsedToggleListener(this));
        refreshReserved();
    }

    private void refreshNotificationItem() {
        notificationItem.setItemName(getString(R.string.notificationtoggle_notificationtoggle));
        notificationItem.setSwitch(settings.isNotificationToggle());
    }

    private void refreshReserved() {
    }

    private void initFloatWidgetItem() {
        floatWidgetItem = findModuleItem(R.id.switch_floatview_group_setting_setting_v2);
        floatWidgetItem.setSwitchTextViewGone();
        // Starts off whatever the stored value is; only a FloatViewEvent later syncs it with
        // settings.isFloatViewOn().
        floatWidgetItem.setSwitch(false);
        floatWidgetItem.setSwitchListener(new FloatWindowToggleListener(this));
        refreshFloatWidgetItem();
    }

    private void refreshFloatWidgetItem() {
        floatWidgetItem.setItemName(getString(R.string.title_float_widget));
    }

    private void initIgnoreListItem() {
        ignoreListItem = findModuleItem(R.id.ignorelist_speed_group_setting_setting_v2);
        ignoreListItem.setSwitchTextViewGone();
        // Link-style rows swap the switch image for a next arrow and attach an item-view listener
        // rather than a switch listener.
        ignoreListItem.getSwitchImageView().setImageResource(R.drawable.common_icon_next);
        ignoreListItem.setItemName(R.string.setting_boost_ignorelist);
        ignoreListItem.setItemViewListener(new IgnoreListClickListener(this));
        refreshIgnoreListItem();
    }

    private void refreshIgnoreListItem() {
        ignoreListItem.setItemName(getString(R.string.setting_boost_ignorelist));
    }

    private void initCleanIgnoreItem() {
        cleanIgnoreItem = findModuleItem(R.id.ignorelist_clean_group_setting_setting_v2);
        cleanIgnoreItem.setSwitchTextViewGone();
        cleanIgnoreItem.getSwitchImageView().setImageResource(R.drawable.common_icon_next);
        cleanIgnoreItem.setItemViewListener(new CleanIgnoreClickListener(this));
        refreshCleanIgnoreItem();
    }

    private void refreshCleanIgnoreItem() {
        cleanIgnoreItem.setItemName(getString(R.string.clean_ignore_title));
    }

    private void initChargeItem() {
        chargeItem = findModuleItem(R.id.switch_charge_group_setting_setting_v2);
        chargeItem.setSwitchTextViewGone();
        // The subtitle is set only here; refreshChargeItem updates the name alone.
        chargeItem.setSubTitle(getResources().getString(R.string.setting_charge_subtitle));
        chargeItem.setSwitch(settings.isCharge());
        chargeItem.setSwitchListener(new ChargeSwitchListener(this));
        refreshChargeItem();
    }

    private void refreshChargeItem() {
        chargeItem.setItemName(getString(R.string.setting_charge));
    }

    private void initGeneralItems() {
        languageItem = findModuleItem(R.id.language_general_group_setting_setting_v2);
        languageItem.setSwitchTextViewGone();
        languageItem.getSwitchImageView().setImageResource(R.drawable.common_icon_next);
        languageItem.setItemViewListener(new LanguageClickListener(this));
        aboutItem = findModuleItem(R.id.about_general_group_setting_setting_v2);
        aboutItem.setSwitchTextViewGone();
        aboutItem.getSwitchImageView().setImageResource(R.drawable.common_icon_next);
        aboutItem.setItemViewListener(new AboutClickListener(this));
        refreshGeneralItems();
    }

    private void refreshGeneralItems() {
        languageItem.setItemName(getString(R.string.menu_general_setting_language));
        aboutItem.setItemName(getString(R.string.menu_about));
    }

    @Override
    public void onBack() {
        finish();
    }


    /**
     * The notification switch follows the event's trial flag here, not the stored preference.
     */
    public void onEventMainThread(TrialCheck event) {
        notificationItem.setSwitch(event.isTrial());
    }

    public void onEventMainThread(PremiumCheck event) {
    }

    /**
     * This event's contents are not read; it only triggers a reread of settings.isFloatViewOn()
     * into the float widget switch.
     */
    public void onEventMainThread(FloatViewEvent event) {
        refreshFloatWidgetSwitch();
    }

    public void onEventMainThread(FlagReader event) {
    }

    public void onEventMainThread(ScanStateEvent event) {
    }

    private void refreshFloatWidgetSwitch() {
        floatWidgetItem.setSwitch(settings.isFloatViewOn());
    }

    /**
     * Reads "key_power_charge_function_enable" from the settings cache and defaults to true when
     * the key is absent, so the charge row appears unless it is turned off there.
     */
    private boolean isChargeFunctionEnabled() {
        return AppComponents.getInstance().getSettingsCache().getBoolean("key_power_charge_function_enable", true);
    }

    /**
     * Serves two prompts with one handler by comparing the dialog's button texts with string
     * resources: one pair is about hiding the status bar and the other about the float view.
     */
    class DialogCallbacks implements ConfirmDialog.ButtonListener {

        @Override
        public void onConfirm() {
            // Confirm texts: float_dialog_hide_ok logs "set_unclock_try" and hides the status bar,
            // float_dialog_ok turns the float view off, and any other text does nothing.
            String op =confirmDialog.getConfirmText();
            if (op.equals(context.getResources().getString(R.string.float_dialog_hide_ok))) {
                StatisticsReporter.report("set_unclock_try");
                settings.setStatusBarHidden(true);
            } else if (op.equals(context.getResources().getString(R.string.float_dialog_ok))) {
                settings.setFloatViewOn(false);
            }
        }

        @Override
        public void onCancel() {
            // Cancel texts: float_dialog_hide_cancel logs "set_unclock_close" and turns the float
            // view off, float_dialog_cancel turns it on, and any other text does nothing.
            String op = confirmDialog.getCancelText();
            if (op.equals(context.getResources().getString(R.string.float_dialog_hide_cancel))){
                StatisticsReporter.report("set_unclock_close");
                settings.setFloatViewOn(false);
            } else if (op.equals(context.getResources().getString(R.string.float_dialog_cancel))) {
                settings.setFloatViewOn(true);
            }
        }

        @Override
        public void onBack() {
            // Only the back action dismisses the dialog here; confirm and cancel change settings
            // without dismissing it.
            confirmDialog.dismiss();
        }
    }
}
