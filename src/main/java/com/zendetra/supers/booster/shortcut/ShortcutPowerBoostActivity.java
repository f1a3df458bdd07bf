/*
 * Runs the power boost from a shortcut or at boot-up, first checking that the accessibility
 * service is on. If it is, the activity starts the boost-aid activity and loads the app list;
 * otherwise it shows a dialog, inflated from a ViewStub, that sends the user to accessibility
 * settings. onResume checks again when the user returns from settings and starts the boost if the
 * service is now enabled. The launch source from the intent extra decides which statistics events
 * are reported and which lead count is set, and the listener registered in onCreate is released in
 * onDestroy.
 */
package com.zendetra.supers.booster.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityTipWindow;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.accessibility.NodeFinder;
import com.zendetra.supers.booster.function.boost.activity.BaseAccessibilityBoostAidActivity;
import com.zendetra.supers.booster.function.boost.model.DisabledByDefaultFlag;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;
import java.util.List;

public class ShortcutPowerBoostActivity extends BaseActivity {
    private AppListLoader accessibilityGuide;
    private ViewStub dialogViewStub;
    /**
     * Set when the user is sent to accessibility settings; onResume reads it to recheck on return.
     */
    private boolean waitingForAccessibility = false;
    private EnableAccessibilityDialog accessibilityDialog;
    final List<RunningAppModel> selectedItems = new ArrayList<RunningAppModel>();
    /**
     * Stays null when there is no intent, and then no statistics are reported.
     */
    private LaunchSource launchSource;

    /**
     * Receives the results of the app list load that showAccessibilityBoostAid starts.
     */
    private final AppListLoader.OnLoadListener accessibilityListener = new BoostResultListener(this);

    private final EventRegistry observerHub = EventRegistry.create();
    private final MainEventListener<DisabledByDefaultFlag> dataListener = new FinishListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to SHORTCUT; an id with no matching source makes fromId
            // throw, and onCreate fails.
            launchSource = LaunchSource.fromId(intent.getIntExtra(EXTRA_FROM, LaunchSource.SHORTCUT.getId()));
        }

        setContentView(R.layout.act_shortcut_power_boost);
        // Must be looked up before showAccessibilityDialog below, which inflates this stub.
        dialogViewStub = (ViewStub) findViewById(R.id.shortcut_power_boost_enable_accessibility_dialog_view_stub);

        accessibilityGuide = new AppListLoader(this);
        accessibilityGuide.setListener(accessibilityListener);
        // Released in onDestroy through unregisterAll.
        observerHub.register(dataListener);

        logShortcutStart();

        if (AccessibilityStatus.getInstance().isEnabled()) {
            showAccessibilityBoostAid();
        } else {
            showAccessibilityDialog();
        }
    }

    private void logShortcutStart() {
        if (launchSource == LaunchSource.SHORTCUT) {
            StatisticsBean event = StatisticsBean.create();
            event.operationId = "str_acc_cli";
            StatisticsReporter.report(event);
        }
    }

    private void logAccessibilityResult(boolean success) {
        if (launchSource == LaunchSource.SHORTCUT) {
            StatisticsBean event = StatisticsBean.create();
            event.operationId = "str_acc_bom";
            // Entrance is "1" on success and "2" on failure.
            event.entrance = String.valueOf(success ? 1 : 2);
            StatisticsReporter.report(event);
        }
    }

    private void logAccessibilityOutcome(boolean success) {
        // At most one of the two calls reports, because each checks for a different launch source;
        // a null source reports neither.
        logAccessibilityResult(success);
        logBootUpResult(success);
    }

    /**
     * for boot up activity
     */
    private void logBootUpResult(boolean success) {
        if (launchSource == LaunchSource.BOOT_UP) {
            StatisticsBean event = StatisticsBean.create();
            event.operationId = "start_speed_win";
            event.entrance = String.valueOf(success ? 1 : 2);
            StatisticsReporter.report(event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        observerHub.unregisterAll();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // enableAccessibilityAndBoost sets this flag before the user leaves for settings. It is
        // cleared whenever the screen starts again, and finish clears it too so it is not left set
        // after exit.
        BoostAccessibilityService.setGlobalActionPending(false);
    }

    @Override
    public void finish() {
        BoostAccessibilityService.setGlobalActionPending(false);
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tip window that enableAccessibilityAndBoost shows over settings is dismissed once
        // this screen is back.
        AccessibilityTipWindow.dismiss(false);
        if (waitingForAccessibility) {
            if (AccessibilityStatus.getInstance().isEnabled()) {
                hideAccessibilityDialog();
                showAccessibilityBoostAid();
            }
        }
        // Only the first resume after the settings trip rechecks; the flag is cleared either way,
        // so if the service is still off the dialog stays visible.
        waitingForAccessibility = false;
    }

    @Override
    public void onBackPressed() {
        // Back while the dialog is showing counts as a cancel: the activity finishes and a failure
        // is logged; otherwise default handling applies.
        if (isAccessibilityDialogShown()) {
            hideAccessibilityDialog();
            dismissAndExit();
        } else {
            super.onBackPressed();
        }
    }

    private void showAccessibilityBoostAid() {
        // Available memory is passed to BoostProtector and the boost mode refreshed before the aid
        // activity starts; the boost time is recorded and the app list load begins right after it
        // starts.
        BoostProtector.getInstance().updateAvailableMemory(
                MemoryInfoProvider.getInstance(getApplicationContext()).getAvailableMemory(false)
        );
        BoostManager boostManager = BoostManager.getInstance();
        boostManager.refreshBoostMode();
        Intent intent = new Intent(this, ShortcutPowerBoostAccessibilityBoostAidActivity.class);
        BaseAccessibilityBoostAidActivity.putBoostImmediately(intent, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        boostManager.recordBoostTime();
        accessibilityGuide.startLoad();
    }

    private void showAccessibilityDialog() {
        // The dialog is built once and reused, because a ViewStub can be inflated only once; later
        // calls only make it visible.
        if (accessibilityDialog == null) {
            accessibilityDialog = new EnableAccessibilityDialog();
        }
        accessibilityDialog.setVisibility(View.VISIBLE);
    }

    private void hideAccessibilityDialog() {
        if (accessibilityDialog != null) {
            accessibilityDialog.setVisibility(View.GONE);
        }
    }

    private boolean isAccessibilityDialogShown() {
        return accessibilityDialog != null && accessibilityDialog.getVisibility() == View.VISIBLE;
    }

    private void dismissAndExit() {
        // Finishes and then logs a failure; used by the cancel button, a backdrop tap and the back
        // key.
        finish();
        logAccessibilityOutcome(false);
    }

    private void enableAccessibilityAndBoost() {
        // The lead count is 3 for SHORTCUT and 4 for BOOT_UP, and is left unchanged for a null
        // source. If the accessibility fragment is available the pending flag is set; otherwise
        // settings are opened, and only if that succeeds are the tip window shown and the flag
        // set. Success is logged either way, and the dialog stays up until onResume finds the
        // service enabled.
        if (launchSource == LaunchSource.SHORTCUT) {
            AccessibilityStatus.leadCount = 3;
        } else if (launchSource == LaunchSource.BOOT_UP) {
            AccessibilityStatus.leadCount = 4;
        }
        waitingForAccessibility = true;
        if (NodeFinder.isAccessibilityFragmentAvailable(this)) {
            BoostAccessibilityService.setGlobalActionPending(true);
        } else {
            if (NodeFinder.openAccessibilitySettings(this)) {
                AccessibilityTipWindow.show(getApplicationContext());
                BoostAccessibilityService.setGlobalActionPending(true);
            }
        }
        logAccessibilityOutcome(true);
    }

    /**
     * Dialog for enable accessibility when boost.
     *
     */
    private class EnableAccessibilityDialog extends ContentHolder implements View.OnClickListener {
        private View confirmButton;
        private View cancelButton;

        /**
         * Inflates the stub once and wires both buttons and the backdrop to onClick.
         */
        EnableAccessibilityDialog() {
            setContentView(dialogViewStub.inflate());
            cancelButton = findViewById(R.id.power_boost_shortcut_dialog_cancel_btn);
            confirmButton = findViewById(R.id.power_boost_shortcut_dialog_yes_btn);

            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            getContentView().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Confirm starts enabling; cancel and a tap on the backdrop outside the buttons both
            // exit with a failure log.
            if (v.equals(confirmButton)) {
                enableAccessibilityAndBoost();
            } else if (v.equals(cancelButton)) {
                dismissAndExit();
            } else if (v.equals(getContentView())) {
                dismissAndExit();
            }
        }
    }

    /**
     * Intent extra key holding a LaunchSource id; putLaunchSource writes it and onCreate reads it.
     */
    private static final String EXTRA_FROM = "extra_from";

    public enum LaunchSource {
        SHORTCUT(1),
        BOOT_UP(2);

        private final int identifier;
        LaunchSource(int id) {
            identifier = id;
        }

        public int getId() {
            return identifier;
        }

        /**
         * Linear scan of the values: fromId(2) returns BOOT_UP, while fromId(3) matches nothing
         * and throws IllegalArgumentException.
         */
        public static LaunchSource fromId(int id) {
            LaunchSource source = null;
            LaunchSource[] list = LaunchSource.values();
            for (LaunchSource s : list) {
                if (s.getId() == id) {
                    source = s;
                    break;
                }
            }
            if (source == null) {
                throw new IllegalArgumentException("wrong id");
            }
            return source;
        }
    }

    public static void putLaunchSource(Intent intent, LaunchSource source) {
        // Callers that launch this activity set the extra here so onCreate reads back the same id;
        // without it the source defaults to SHORTCUT.
        intent.putExtra(EXTRA_FROM, source.getId());
    }
}
