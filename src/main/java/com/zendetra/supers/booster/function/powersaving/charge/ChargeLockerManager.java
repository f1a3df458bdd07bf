/*
 * A singleton that reacts to event-bus events by deciding whether to start PowerSavingActivity and
 * with which mode value. getInstance creates it, and the constructor registers it on the
 * application event bus, so it receives SwitchState and LayoutReadyEvent on the main thread. A
 * SwitchState leads to a launch only while the battery is charging, the call state is idle and
 * isChargeScreenLocked agrees. That check consults ChargeHolderStore and the user's charge
 * preference. The lastShowTime and lastScreenOffTime timestamps choose the mode passed to the
 * intent.
 */
package com.zendetra.supers.booster.function.powersaving.charge;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.function.powersaving.activity.PowerSavingActivity;
import com.zendetra.supers.booster.function.powersaving.event.LayoutReadyEvent;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * 充电主管，专门管理充点相关问题
 * 
 *
 */
public class ChargeLockerManager {
	/** 主管 */
	private static ChargeLockerManager instance = null;

	/** 上下文 */
	private Context context = null;

	/**用于保存上一次灭屏的时间*/
	private long lastScreenOffTime = 0L;

	/**用于保存上一次展示充电锁屏的时间*/
	private long lastShowTime = 0L;

	/** 电话管理器 */
	private TelephonyManager telephonyManager = null;

	private ChargeLockerManager() {
		context = BCleanerApplication.getAppContext();
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// This registration is what makes the onEventMainThread methods receive events;
		// getInstance reuses the stored instance once it has been created.
		BCleanerApplication.getEventBus().register(this);
	}

	public static ChargeLockerManager getInstance() {
		if (instance == null) {
			instance = new ChargeLockerManager();
		}
		return instance;
	}

	public void onEventMainThread(SwitchState state) {
		final boolean logon = state.isEnabled();

		// && short-circuits, so ChargeHolderStore is read and written only while charging with an
		// idle call state.
		final boolean show = isCharging() && isPhoneIdle()
				&& isChargeScreenLocked(state.isFlagged(), state.getTimeout());
		Loger.i("dev", "isChargeScreenLock...." + show);
		Loger.i("dev", "isCharging...." + isCharging());
		Loger.i("dev", "isPhoneIdle()...." + isPhoneIdle());

		if (logon) {
			// With both timestamps still 0, now minus 0 exceeds both limits, so the first launch
			// uses mode 2. Within 20 minutes of a recorded show, mode 0 is used and lastShowTime
			// stays put. Otherwise mode 2 or mode 1 is used, depending on whether 5 minutes
			// (300000 ms) have passed since lastScreenOffTime, and the show time is recorded.
			long currentTime = System.currentTimeMillis();
			// 距上次展示不足20分钟
			if (show && (currentTime - lastShowTime < 20 * 60 * 1000L)) {
				context.startActivity(PowerSavingActivity.createIntent(context,
						0, true));
			// 距上次灭屏已满5分钟
			} else if (show && (currentTime - lastScreenOffTime >= 5 * 60 * 1000L)) {
				context.startActivity(PowerSavingActivity.createIntent(context,
						2, true));
				lastShowTime = System.currentTimeMillis();
			} else if (show && (currentTime - lastScreenOffTime < 5 * 60 * 1000L)) {
				context.startActivity(PowerSavingActivity.createIntent(this.context,
								1, true));
				lastShowTime = System.currentTimeMillis();
			} else if (show) {
				context.startActivity(PowerSavingActivity.createIntent(context,
						0, true));
			}
		} else {
			// A SwitchState that is not enabled records its time as lastScreenOffTime; a launch in
			// this case passes mode 0 with false.
			lastScreenOffTime = System.currentTimeMillis();
			if (show) {
				context.startActivity(PowerSavingActivity.createIntent(context,
						0, false));
			}
		}
	}

	public void onEventMainThread(LayoutReadyEvent event) {
		if (!isCharging()) {
			// This moves lastShowTime exactly 20 minutes back, so the next enabled event fails the
			// under-20-minutes test. At time N, N - (N - 1200000) = 1200000, which is not less
			// than 1200000.
			lastShowTime = System.currentTimeMillis() - 20 * 60 * 1000L;
		}
	}

	/**
	 * 获取当前充电开关状态
	 * 
	 * @return
	 */
	public boolean isCharging() {
		return BatteryMonitor.getInstance().isCharging();
	}

	/**
	 * 充电锁屏是否开启
	 * 
	 * @return
	 */
	public boolean isChargeScreenLocked(boolean isFlagged, long timeout_interval) {

		boolean ishow = false;
		// A timeout of 1 answers false without consulting ChargeHolderStore.
		if (timeout_interval == 1) {
			Loger.i("dev", "chargelockStatus==1");
		} else {
			String packageName="";
			// A new store is built on each call with an empty locker name, so the holder decision
			// is read again from the config file every time.
			ChargeHolderStore chargeLockerHolder = new ChargeHolderStore(context,
					packageName, true);
			ishow=chargeLockerHolder.shouldShow();
			if (ishow) {
				// 记录上次本包显示结果
				chargeLockerHolder.recordShowed();
				Loger.i("dev", "getChargeSwitch............"
						+ AppComponents.getInstance().getAppPreferences().isCharge());
				// Holding the role is not enough; the final answer is the charge preference, which
				// disableChargeSwitch sets to false. recordShowed has already run by this point,
				// so the record is marked shown even when the preference is off.
				ishow = AppComponents.getInstance().getAppPreferences().isCharge();
			} else {
				Loger.i("dev", "chargeLockerHolder............false");
			}			
		}

		return ishow;
	}

	public void disableChargeSwitch() {
		AppComponents.getInstance().getAppPreferences()
				.setCharge(false);
	}

	/**
	 * 判断电话是否是空闲状态
	 * 
	 * @return
	 */
	public boolean isPhoneIdle() {
		return telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
	}
	
}
