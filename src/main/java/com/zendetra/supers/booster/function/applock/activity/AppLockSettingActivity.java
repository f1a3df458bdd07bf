/*
 * Settings screen for the app lock, covering the unlock mode (1 for number, 2 for graphic),
 * password and email reset, the brief-exit delay, auto lock and intruder capture. refreshState
 * reads everything from the AppLockSettings singleton. It runs on each resume and at the end of
 * each click, so click handlers only change settings or open other screens and leave the widgets
 * to refreshState. Turning intruder capture on goes through a camera-permission check, and
 * reportCameraAccess enables the setting only when that check succeeded. When the device has no
 * front camera, the intruder section is hidden and refreshState skips it.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.event.AppLockStateEvent;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.view.BriefExitTimeDialog;
import com.zendetra.supers.booster.function.applock.view.CameraAuthTip;
import com.zendetra.supers.booster.function.applock.view.CameraPermissionCheckView;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.device.CameraUtil;
import com.zendetra.supers.booster.view.ItemCheckBox;

/**
 * 应用加锁设置
 */
public class AppLockSettingActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Shared settings singleton fetched in onCreate; no checkbox state is kept here, each one is
     * recomputed from this object.
     */
    AppLockSettings lockSettings;
    private CommonTitle titleBar;

    private ItemCheckBox numberModeCheckBox;
    private ItemCheckBox graphicModeCheckBox;
    private RelativeLayout resetNumberPasswordLayout;
    private RelativeLayout resetEmailLayout;
    TextView resetEmailTitle;
    private RelativeLayout briefExitLayout;
    private TextView briefExitStatus;
    private ItemCheckBox briefExitCheckBox;
    private ItemCheckBox autoLockCheckBox;

    private RelativeLayout revealIntruderLayout;
    private ItemCheckBox revealIntruderCheckBox;

    private RelativeLayout intruderTimesLayout;
    private TextView intruderTimesTitle;
    private TextView intruderTimesStatus;

    /**
     * Set once in onCreate; when false the intruder header and rows are hidden and their part of
     * refreshState is skipped, so those views are never updated.
     */
    private boolean frontCameraAvailable;

    /**
     * Created in initViews and closed both in reportCameraAccess and in onPause.
     */
    private CameraPermissionCheckView cameraAccessHelper;
    /**
     * Tip shown when the user turns intruder capture on and hidden again by reportCameraAccess.
     */
    private CameraAuthTip intruderCaptureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_setting);
        lockSettings = AppLockSettings.getInstance();
        // initViews must run before the front-camera check below, because that check hides layouts
        // that initViews looks up.
        initModeItems();
        initViews();

        frontCameraAvailable = CameraUtil.isFrontCameraAvailable();

        if (!frontCameraAvailable) {
            findViewById(R.id.intruder).setVisibility(View.GONE);
            revealIntruderLayout.setVisibility(View.GONE);
            intruderTimesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading settings on every resume picks up changes made on the password and reset
        // screens that onClick starts.
        refreshState();
    }

    private void initViews() {
        titleBar = (CommonTitle) findViewById(R.id.applock_setting_title);
        titleBar.setTitleName(R.string.app_lock_setting_title);
        // The back listener is bound to this activity instance.
        titleBar.setOnBackListener(new SettingTitleListener(this));

        // 解锁模块
        numberModeCheckBox = (ItemCheckBox)findViewById(R.id.number_mode_radio);
        graphicModeCheckBox = (ItemCheckBox)findViewById(R.id.graphic_mode_radio);

        // Both unlock modes use the same unselected/selected image pair, and refreshState keeps
        // exactly one of them checked.
        numberModeCheckBox.setImageRes(R.drawable.common_select_null, R.drawable.common_select_all);
        graphicModeCheckBox.setImageRes(R.drawable.common_select_null, R.drawable.common_select_all);

        numberModeCheckBox.setOnClickListener(this);
        graphicModeCheckBox.setOnClickListener(this);

        resetNumberPasswordLayout = (RelativeLayout)findViewById(R.id.reset_numbe_password);
        resetEmailLayout = (RelativeLayout)findViewById(R.id.reset_email);
        resetEmailTitle = (TextView) findViewById(R.id.reset_email_title);

        resetNumberPasswordLayout.setOnClickListener(this);
        resetEmailLayout.setOnClickListener(this);

        // 其他
        briefExitLayout = (RelativeLayout) findViewById(R.id.brief_exit);
        briefExitStatus = (TextView) findViewById(R.id.brief_eixt_statu);
        briefExitCheckBox = (ItemCheckBox)findViewById(R.id.brief_exit_btn);
        autoLockCheckBox = (ItemCheckBox)findViewById(R.id.auto_lock);

        // The brief-exit and auto-lock toggles share the switch-style off/on image pair.
        briefExitCheckBox.setImageRes(R.drawable.close_setting_setting, R.drawable.open_setting_setting);
        autoLockCheckBox.setImageRes(R.drawable.close_setting_setting, R.drawable.open_setting_setting);

        briefExitCheckBox.setOnClickListener(this);
        autoLockCheckBox.setOnClickListener(this);

        // 侵入者检测
        revealIntruderLayout = (RelativeLayout)findViewById(R.id.reveal_intruder);
        revealIntruderCheckBox = (ItemCheckBox)findViewById(R.id.reveal_intruder_btn);
        revealIntruderCheckBox.setImageRes(R.drawable.close_setting_setting, R.drawable.open_setting_setting);

        intruderTimesLayout = (RelativeLayout)findViewById(R.id.intruder_times_limit);
        intruderTimesTitle = (TextView) findViewById(R.id.intruder_times_title);
        intruderTimesStatus = (TextView) findViewById(R.id.intruder_times_statu);

        revealIntruderCheckBox.setOnClickListener(this);
        intruderTimesLayout.setOnClickListener(this);

        // Both camera helpers are built up front so the intruder toggle and the permission check
        // can use them without null checks.
        cameraAccessHelper =  new CameraPermissionCheckView(this);
        intruderCaptureHelper = CameraAuthTip.create(this);
    }

    private void initModeItems() {
        // The four section headers reuse one included layout, so each icon and title is looked up
        // inside its own header view with the same ids.
        View view = findViewById(R.id.unlock_mode);
        ((ImageView)view.findViewById(R.id.icon_setting_setting)).setImageResource(R.drawable.app_lock_setting_mode);
        ((TextView)view.findViewById(R.id.title_setting_setting)).setText(R.string.app_lock_setting_parent_unlock_mode);

        view = findViewById(R.id.reset_password);
        ((ImageView) view.findViewById(R.id.icon_setting_setting)).setImageResource(R.drawable.app_lock_setting_key);
        ((TextView)view.findViewById(R.id.title_setting_setting)).setText(R.string.app_lock_setting_passcode);

        view = findViewById(R.id.other);
        ((ImageView)view.findViewById(R.id.icon_setting_setting)).setImageResource(R.drawable.app_lock_setting_other);
        ((TextView)view.findViewById(R.id.title_setting_setting)).setText(R.string.app_lock_setting_others);

        view = findViewById(R.id.intruder);
        ((ImageView)view.findViewById(R.id.icon_setting_setting)).setImageResource(R.drawable.app_lock_setting_intruder);
        ((TextView)view.findViewById(R.id.title_setting_setting)).setText(R.string.app_lock_setting_intruder);
    }

    private void refreshState() {
        // 解锁模式
        if(lockSettings.getUnlockMode() == 1){
            numberModeCheckBox.setChecked(true);
            graphicModeCheckBox.setChecked(false);
        }else{
            graphicModeCheckBox.setChecked(true);
            numberModeCheckBox.setChecked(false);
        }
        // The email callback is bound to this activity and is requested again on every refresh.
        AppLockManager.getInstance().loadPassword(new SettingEmailCallback(this));
        // 暂时离开，快速解锁
        int briefExitTime = lockSettings.getWrongTimes();
        if (briefExitTime == 0){
            briefExitCheckBox.setChecked(false);
            briefExitStatus.setTextColor(Color.parseColor("#BEBEBE"));
        }else{
            briefExitCheckBox.setChecked(true);
            briefExitStatus.setTextColor(Color.parseColor("#434A54"));
        }
        showBriefExitTime(briefExitTime);

        // 自动加锁
        if(lockSettings.isAutoLock()){
            autoLockCheckBox.setChecked(true);
        }else{
            autoLockCheckBox.setChecked(false);
        }

        // 侵入者检测
        if (frontCameraAvailable){

            if(lockSettings.isIntruderEnabled()){
                revealIntruderCheckBox.setChecked(true);

                // While capture is on, the times row gets a pressable background and dark text.
                // Resource 0 clears the background so the row looks inactive, matching onClick,
                // which ignores taps on it then.
                intruderTimesLayout.setBackgroundResource(R.drawable.common_dialog_btn_selector);
                intruderTimesTitle.setTextColor(Color.parseColor("#434A54"));
                intruderTimesStatus.setTextColor(Color.parseColor("#434A54"));
            }else {
                revealIntruderCheckBox.setChecked(false);

                intruderTimesLayout.setBackgroundResource(0);
                intruderTimesTitle.setTextColor(Color.parseColor("#BEBEBE"));
                intruderTimesStatus.setTextColor(Color.parseColor("#BEBEBE"));
            }

            int times = lockSettings.getIntruderWrongTimes();
            // A count of 2 uses its own string; any other count is the number, a space and the
            // generic string, e.g. 3 gives "3 " plus that text.
            String timesStatus = 2 == times ? getString(R.string.app_lock_setting_intruder_twice)
                    : times + " " + getString(R.string.app_lock_setting_intruder_times);
            intruderTimesStatus.setText(timesStatus);
        }
    }

    /**
     * Turns the choice index into a label: 1→15 s, 2→30 s, 3→1 min, 4→3 min, 5→5 min, 6→10 min,
     * 7→30 min, with the number joined to the localized unit and no space. 0 or any other value
     * leaves the status text empty.
     */
    private void showBriefExitTime(int type){
        String status = "";
        String seconds = getString(R.string.app_lock_setting_brief_eixt_seconds);
        String minutes = getString(R.string.app_lock_setting_brief_eixt_minutes);
        switch (type) {
            case 1:
                status = "15" + seconds;
                break;
            case 2:
                status = "30" + seconds;
                break;
            case 3:
                status = "1" + minutes;
                break;
            case 4:
                status = "3" + minutes;
                break;
            case 5:
                status = "5" + minutes;
                break;
            case 6:
                status = "10" + minutes;
                break;
            case 7:
                status = "30" + minutes;
                break;
            default:
                break;
        }
        briefExitStatus.setText(status);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(AppLockStateEvent event) {
    }

    @Override
    public void onClick(View view) {
        // Branches compare against the clicked view; each one changes settings or starts another
        // screen, and the refreshState call at the end redraws every toggle from the stored
        // values.
        if (view.equals(numberModeCheckBox)) {
            // Switching to number mode needs a security question; without one the number-password
            // reset flow opens and the mode stays unchanged.
            if (AppLockManager.getInstance().hasSecurityQuestion()) {
                lockSettings.setUnlockMode(1);
            } else {
                InitializationPasswordActivity.startResetNumberPassword();
            }

        } else if (view.equals(graphicModeCheckBox)) {
            // Graphic mode needs a stored password; without one the password screen opens first
            // and the mode stays unchanged.
            if (!AppLockManager.getInstance().hasPassword()) {
                startActivity(SetPasswordActivity.createIntent(this));
            } else {
                lockSettings.setUnlockMode(2);
            }

        } else if (view.equals(resetNumberPasswordLayout)) {
            // Reset follows the current mode: 1 opens the reset flow, 2 opens the password screen,
            // any other value does nothing.
            int unLockMode = lockSettings.getUnlockMode();
            if (1 == unLockMode) {
                InitializationPasswordActivity.startResetPassword();
            } else if(2 == unLockMode) {
                startActivity(SetPasswordActivity.createIntent(this));
            }

        } else if (view.equals(resetEmailLayout)) {
            InitializationPasswordActivity.startResetEmail();

        } else if (view.equals(briefExitCheckBox)) {
            // The brief-exit toggle is not flipped here; a dialog picks the delay, and its dismiss
            // listener runs when the dialog closes.
            BriefExitTimeDialog dlg = new BriefExitTimeDialog(this);
            dlg.setOnDismissListener(new SettingDismissListener(this));
            dlg.show();

        } else if (view.equals(autoLockCheckBox)) {
            lockSettings.setAutoLock(!lockSettings.isAutoLock());

        } else if (view.equals(revealIntruderCheckBox)) {
            // checked is the state before the tap, so tab records the direction: "0" when turning
            // off, "1" when turning on.
            boolean checked = lockSettings.isIntruderEnabled();
            StatisticsBean bean = new StatisticsBean("lock_cam_cli");
            bean.tab = checked ? "0" : "1";
            StatisticsReporter.report(bean);

            // Turning off takes effect at once. Turning on only shows the capture tip and posts a
            // runnable for 1000 ms later, so the setting stays off until reportCameraAccess
            // records a successful check.
            if (checked) {
                lockSettings.setIntruderEnabled(false);
            } else {
                intruderCaptureHelper.show();
                BCleanerApplication.postToMainThreadDelayed(new SettingRunnable(this), 1000);
            }

            SettingsCache settingsCache = AppComponents.getInstance().getSettingsCache();
            // The flag is set on the first tap in either direction and is never cleared in this
            // class.
            if (!settingsCache.getBoolean("key_intruder_setting_changed", false)) {
                settingsCache.putBoolean("key_intruder_setting_changed", true);
            }

        } else if (view.equals(intruderTimesLayout)) {
            if (lockSettings.isIntruderEnabled()) {
                // This is a different BriefExitTimeDialog class from the brief-exit one, hence the
                // fully qualified name.
                com.zendetra.supers.booster.function.applock.intruder.BriefExitTimeDialog dlg = new com.zendetra.supers.booster.function.applock.intruder.BriefExitTimeDialog(this);
                dlg.setOnDismissListener(new SettingDismissListener2(this));
                dlg.show();
            }
        }
        // Setters above have already run, so the redraw reflects the tap immediately, apart from
        // outcomes that arrive later through dialogs or posted runnables.
        refreshState();
    }

    /**
     * The start time is taken before checkPermission, so the reported duration includes the check.
     * When the app's intruder preference is on, reporting is deferred 1000 ms through
     * LockStateRunnable carrying the start time and result; otherwise it is reported at once as
     * not forced.
     */
    final void checkCameraAccess() {
        boolean outOfApp = AppComponents.getInstance().getAppPreferences().isIntruderOn();
        long start = System.currentTimeMillis();
        boolean result = cameraAccessHelper.checkPermission();

        if (outOfApp) {
            BCleanerApplication.postToMainThreadDelayed(new LockStateRunnable(this, start, result), 1000);
        } else {
            reportCameraAccess(start, result, false);
        }
    }

    /**
     * tab is "2" for a forced report whatever the result, otherwise "1" for success and "0" for
     * failure. remark is the elapsed milliseconds, e.g. start 1000 and end 1350 give "350". The
     * permission view and the tip are closed in both cases; only success enables capture, shows
     * the success toast and refreshes.
     */
    void reportCameraAccess(long start, boolean success, boolean force) {
        StatisticsBean bean = new StatisticsBean("lock_cam_aut");
        bean.entrance = "0";

        if (force) {
            bean.tab = "2";
        } else {
            bean.tab = success ? "1" : "0";
        }

        long end = System.currentTimeMillis();
        bean.remark = ""+(end - start);
        StatisticsReporter.report(bean);
        cameraAccessHelper.close();
        intruderCaptureHelper.hide();

        if (success) {
            lockSettings.setIntruderEnabled(true);
            Toast.makeText(AppLockSettingActivity.this, this.getResources()
                    .getString(R.string.app_lock_camera_access_tips_suc), Toast.LENGTH_SHORT).show();
            refreshState();
        } else {
            Toast.makeText(AppLockSettingActivity.this, this.getResources()
                    .getString(R.string.app_lock_camera_access_tips_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera check here stops it from outliving the visible screen. finish()
        // means leaving the screen ends it, and a later visit goes through onCreate again.
        cameraAccessHelper.close();
        finish();
    }
}
