/*
 * Debug screen for launching test activities, toggling the floating log panel and setting its tag
 * filter. It also picks a test plan and fakes the buy-user channel. onCreate binds every view and
 * routes clicks and checkbox changes to this activity's own onClick and onCheckedChanged, which
 * tell views apart by identity. The two user labels are filled at once if AppComponents is
 * initialized; otherwise ActivityReadySubscriber calls refreshViews on the next AdInitEvent. The
 * buy-user checkbox writes to DataSync and then re-reads it, keeping label and box in step.
 */
package com.zendetra.supers.booster.debug;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.common.ui.BaseRightTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.notification.test.NotificationTestActivity;
import com.zendetra.supers.booster.test.TestCpuActivity;
import com.zendetra.supers.booster.test.TestRamSDCardActivity;
import com.zendetra.supers.booster.test.TestTransitActivities;

public class DebugToolsActivity extends BaseActivity implements View.OnClickListener,
        CheckBox.OnCheckedChangeListener, BaseRightTitle.OnBackClickListener {

    private View abTestLayout = null;

    private BaseRightTitle titleBar;

    private View cpuTestLayout;

    private View ramSdcardTestLayout;

    private CheckBox logPanelCheckBox;

    private View logTagLayout;

    private EditText logTagEditText;

    private View logTagSetButton;

    private View quickSearchLayout;

    private TextView buyUserTextView;

    private CheckBox buyUserCheckBox;

    private TextView abTestUserTextView;

    private View notificationPopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_tools_act_layout);
        titleBar = (BaseRightTitle) findViewById(R.id.debug_tools_title_layout);
        titleBar.setBackText("Debug Tools");
        titleBar.setOnBackClickListener(this);

        cpuTestLayout = findViewById(R.id.debug_tools_cpu_test_settings_layout);
        ramSdcardTestLayout = findViewById(R.id.debug_tools_ram_sdcard_test_settings_layout);
        cpuTestLayout.setOnClickListener(this);
        ramSdcardTestLayout.setOnClickListener(this);

        quickSearchLayout = findViewById(R.id.debug_tools_quick_search_test_settings_layout);
        quickSearchLayout.setOnClickListener(this);

        logPanelCheckBox = (CheckBox) findViewById(R.id.debug_tools_log_panel_check_box);
        logPanelCheckBox.setOnCheckedChangeListener(this);
        logTagLayout = findViewById(R.id.debug_tools_log_panel_log_tag_layout);
        // Hidden by default; it becomes visible only when the log panel box turns checked.
        logTagLayout.setVisibility(View.GONE);
        logTagEditText = (EditText) findViewById(R.id.debug_tools_log_panel_log_tag_edit_text);
        logTagSetButton = findViewById(R.id.debug_tools_log_panel_log_tag_set_btn);
        logTagSetButton.setOnClickListener(this);
        // This runs after the listener is attached. When a panel is already showing, the change to
        // checked fires onCheckedChanged, which reveals the tag layout; showPanel is then a no-op.
        // An unchecked box fires nothing, so the layout stays hidden.
        logPanelCheckBox.setChecked(DebugLog.isPanelShowing());

        abTestLayout = findViewById(R.id.debug_tools_V1_27_abtest);
        abTestLayout.setOnClickListener(this);

        notificationPopView = findViewById(R.id.notification_pop);
        notificationPopView.setOnClickListener(this);

        buyUserTextView = (TextView) findViewById(R.id.debug_tools_buy_user_identify_tv);
        buyUserCheckBox = (CheckBox) findViewById(R.id.debug_tools_buy_user_identify_check_box);
        // Attached before refreshViews; updateBuyUserInfo detaches it around its setChecked, so a
        // refresh does not write the channel back.
        buyUserCheckBox.setOnCheckedChangeListener(this);
        abTestUserTextView = (TextView) findViewById(R.id.debug_tools_abtest_user_identify_tv);

        // DataSync and ABTest are read only once AppComponents is ready; otherwise the refresh
        // waits for AdInitEvent.
        if (AppComponents.getInstance().isInitialized()) {
            refreshViews();
        } else {
            BCleanerApplication.getEventBus().register(new ActivityReadySubscriber(this));
        }
    }

    /**
     * Called directly from onCreate, or later from ActivityReadySubscriber after AdInitEvent.
     */
    final void refreshViews() {
        updateBuyUserInfo();
        updateAbTestUser();
    }

    private void updateAbTestUser() {
        abTestUserTextView.setText("User: " + ABTest.getInstance().getUser());
    }

    private void updateBuyUserInfo() {
        String channel = DataSync.getInstance().getChannel();
        boolean isBuyUser = DataSync.getInstance().isBuyUser();
        // For example, channel "fb" with buy user true reads "Channel: fb, buy user: true".
        StringBuffer text = new StringBuffer()
                .append("Channel: ").append(channel)
                .append(", buy user: ").append(isBuyUser);
        buyUserTextView.setText(text.toString());
        buyUserCheckBox.setOnCheckedChangeListener(null);
        buyUserCheckBox.setChecked(isBuyUser);
        buyUserCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    private void launchActivity(Class<?> act) {
        Intent intent = new Intent(this, act);
        // CLEAR_TOP finishes the activities above an existing instance of the target in this task
        // instead of stacking more screens on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(cpuTestLayout)) {
            launchActivity(TestCpuActivity.class);
        } else if (view.equals(ramSdcardTestLayout)) {
            launchActivity(TestRamSDCardActivity.class);
        } else if (view.equals(logTagSetButton)) {
            // An empty tag makes the panel accept every tag again. The tag only reaches a panel
            // that is attached, and a panel created later starts without it.
            DebugLog.setLogTag(logTagEditText.getText().toString());
        } else if (view.equals(quickSearchLayout)) {
            launchActivity(TestTransitActivities.class);
        } else if (view.equals(abTestLayout)) {
            // When the positive button is pressed, PlanDialogListener maps the typed text to a
            // plan number. Cancel leaves TestPlanHolder unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final EditText editText = new EditText(this);
            builder.setTitle("V1.27完成页优化方案测试")
                    .setView(editText)
                    .setPositiveButton("确定", new PlanDialogListener(this, editText))
                    .setNegativeButton("取消", null).show();
        } else if (view.equals(notificationPopView)) {
            Intent intent = NotificationTestActivity.createIntent(this, "1");
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button.equals(logPanelCheckBox)) {
            if (checked) {
                DebugLog.showPanel();
                logTagLayout.setVisibility(View.VISIBLE);
            } else {
                DebugLog.hidePanel();
                logTagLayout.setVisibility(View.GONE);
            }
        } else if (button.equals(buyUserCheckBox)) {
            // Before AppComponents is ready, the toggle changes only the box; DataSync is
            // untouched and the label is not refreshed.
            if (AppComponents.getInstance().isInitialized()) {
                // Checked stores channel "fb" and buy user true; unchecked stores "none" and
                // false. updateBuyUserInfo then re-reads both with the listener detached, so no
                // second callback follows.
                DataSync.getInstance().setChannel(checked ? "fb" : "none");
                DataSync.getInstance().setBuyUser(checked);
                updateBuyUserInfo();
            }
        }
    }

}
