package com.zendetra.supers.booster.function.powersaving.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.function.powersaving.charge.ChargeInfo;
import com.zendetra.supers.booster.function.powersaving.event.ChargeDismissEvent;
import com.zendetra.supers.booster.function.powersaving.event.ScanFinishedEvent;
import com.zendetra.supers.booster.function.powersaving.view.ShimmerTextView;
import com.zendetra.supers.booster.service.HomeKeyWatcher;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

/**
 * The charge screen shown over the lock screen while charging: clock, date, battery level and the
 * time left, the apps that drain the battery, and three buttons (turn the charge screen off, stop
 * the draining apps, open the app). Swiping to the empty first page closes it.
 */
public class PowerSavingActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "PowerSavingActivity";
    private static final String EXTRA_MODE = "extra_mode";
    private static final String EXTRA_SCREEN_ON = "extra_screen_on";

    View contentView;
    View buttonGroup;
    View leftButton;
    View centerButton;
    View rightButton;
    boolean aligned = false;

    View animationView;
    View resultView;
    boolean animating = false;

    // The first tap on a button selects it and shows its hint in resetView; a second tap on the
    // same button acts. The selection clears itself after 3 s.
    View resetView;
    int selectedIndex = -1;
    View selectedItem = null;

    PowerSavingDialog dialog;
    final AppAdapter adapter = new AppAdapter();

    private ChargeInfo chargeInfo;
    private TextView clockView;
    private TextView dateView;
    private TextView levelView;
    private ShimmerTextView timeView;
    private HomeKeyWatcher homeKeyWatcher;
    private final ResetStateRunnable resetRunnable = new ResetStateRunnable(this);
    private final ResultShower resultShower = new ResultShower(this);

    /**
     * mode 2 (the screen was off for 5 minutes or more) scans for draining apps at once when the
     * screen is on; 0 and 1 only show the charge screen.
     */
    public static Intent createIntent(Context context, int mode, boolean screenOn) {
        Intent intent = new Intent(context, PowerSavingActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_SCREEN_ON, screenOn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        chargeInfo = ChargeInfo.getInstance(getApplicationContext());

        contentView = LayoutInflater.from(this).inflate(R.layout.power_saving_content, null);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new UnlockPagerAdapter());
        pager.setCurrentItem(1);
        pager.setOnPageChangeListener(new PageChangeListener(this));
        setContentView(pager);

        clockView = (TextView) contentView.findViewById(R.id.power_saving_clock);
        dateView = (TextView) contentView.findViewById(R.id.power_saving_date);
        levelView = (TextView) contentView.findViewById(R.id.power_saving_level);
        timeView = (ShimmerTextView) contentView.findViewById(R.id.power_saving_time);
        animationView = contentView.findViewById(R.id.power_saving_animation);
        resultView = contentView.findViewById(R.id.power_saving_result);
        ((ListView) resultView).setAdapter(adapter);
        resetView = contentView.findViewById(R.id.power_saving_hint);
        buttonGroup = contentView.findViewById(R.id.power_saving_button_group);
        leftButton = contentView.findViewById(R.id.power_saving_close);
        centerButton = contentView.findViewById(R.id.power_saving_optimize);
        rightButton = contentView.findViewById(R.id.power_saving_open);
        leftButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ButtonLayoutAligner(this));

        updateTexts();
        timeView.startShimmer();
        BCleanerApplication.getEventBus().register(this);
        homeKeyWatcher = new HomeKeyWatcher(this, new DialogDismisser(this));

        int mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        if (mode == 2 && getIntent().getBooleanExtra(EXTRA_SCREEN_ON, false)) {
            // The animation plays while the draining apps load.
            chargeInfo.showDialog(new AnimationResultCallback(this));
            startAnimation();
        } else {
            chargeInfo.showDialog(new ScanResultCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        BCleanerApplication.getEventBus().unregister(this);
        BCleanerApplication.removeFromMainThread(resetRunnable);
        BCleanerApplication.removeFromMainThread(resultShower);
        homeKeyWatcher.unregister();
        timeView.stopShimmer();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void updateTexts() {
        clockView.setText(chargeInfo.getClockText());
        dateView.setText(chargeInfo.getDateText());
        levelView.setText(getString(R.string.function_ad_page_chglock_title_2, chargeInfo.getBatteryLevel()));
        timeView.setText(BatteryMonitor.getInstance().isCharging()
                ? chargeInfo.getChargingText() : chargeInfo.getLeftPowerText());
    }

    /**
     * Posted by the time receiver every minute.
     */
    public void onEventMainThread(ChargeInfo info) {
        updateTexts();
    }

    public void onEventMainThread(ChargeDismissEvent event) {
        finish();
    }

    public void onEventMainThread(ScanFinishedEvent event) {
        if (animating) {
            return;
        }
        // Only the optimize button asks for a scan with the animation.
        if (selectedIndex == 1) {
            startAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        int index = v == leftButton ? 0 : (v == centerButton ? 1 : 2);
        if (index != selectedIndex) {
            selectedIndex = index;
            selectedItem = v;
            ((TextView) resetView).setText(v.getContentDescription());
            resetView.setVisibility(View.VISIBLE);
            BCleanerApplication.removeFromMainThread(resetRunnable);
            BCleanerApplication.postToMainThreadDelayed(resetRunnable, 3000);
            return;
        }
        resetRunnable.run();
        BCleanerApplication.removeFromMainThread(resetRunnable);
        if (index == 0) {
            dialog = new PowerSavingDialog(this, this);
            dialog.setTitleRes(R.string.setting_charge);
            dialog.setMessage1Res(R.string.setting_charge_subtitle);
            dialog.setConfirmRes(R.string.common_ok);
            dialog.setCancelRes(R.string.common_off);
            dialog.setButtonListener(new ClosePowerSavingListener(this));
            dialog.showAtHeight();
        } else if (index == 1) {
            selectedIndex = 1;
            chargeInfo.showDialog(new ScanResultCallback(this));
        } else {
            BCleanerApplication.openApp(this);
            finish();
        }
    }

    /**
     * Spins the animation view for 3 s, then ResultShower shows the apps found.
     */
    private void startAnimation() {
        animating = true;
        resultView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        animationView.startAnimation(rotate);
        BCleanerApplication.postToMainThreadDelayed(resultShower, 3000);
    }

    /**
     * Offers to stop the apps found; with none found the empty list is the whole result.
     */
    void showResultDialog() {
        selectedIndex = -1;
        final List<RunningAppModel> apps = adapter.getItems();
        Loger.d(TAG, "draining apps: " + apps.size());
        if (apps.isEmpty() || isFinishing()) {
            return;
        }
        dialog = new PowerSavingDialog(this, this);
        dialog.setTitleRes(R.string.setting_charge);
        dialog.setMessage1Res(R.string.finish_page_card_activate_power_mode_desc);
        dialog.setConfirmRes(R.string.common_stop);
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                chargeInfo.applyPowerSaving(apps);
                adapter.setItems(null);
                updateTexts();
            }

            @Override
            public void onCancel() {
                // Declined: the apps keep running and stay listed.
            }
        });
        dialog.showAtHeight();
    }

    /**
     * Page 0 is empty, so swiping the charge screen away shows what lies behind it.
     */
    private class UnlockPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = position == 0 ? new View(PowerSavingActivity.this) : contentView;
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The draining apps, by name.
     */
    static class AppAdapter extends BaseAdapter {
        private final List<RunningAppModel> items = new ArrayList<RunningAppModel>();

        void setItems(List<RunningAppModel> apps) {
            items.clear();
            if (apps != null) {
                items.addAll(apps);
            }
            notifyDataSetChanged();
        }

        List<RunningAppModel> getItems() {
            return new ArrayList<RunningAppModel>(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                view.setTextColor(Color.WHITE);
            }
            view.setText(items.get(position).label);
            return view;
        }
    }
}
