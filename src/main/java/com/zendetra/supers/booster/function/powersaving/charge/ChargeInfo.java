/*
 * Supplies the text and numbers shown on the charging screen through one shared, lazily created
 * instance. It builds a date line whose format depends on the default locale and a 24-hour clock,
 * and reads the battery level from BatteryMonitor. It turns minute counts from PowerSavingMonitor
 * into hour-and-minute strings. It also starts an app-list load whose results go to a caller's
 * listener, and runs a boost strategy on the apps the caller picks, recording the count and the
 * estimated saved minutes. Building the instance registers a broadcast receiver for minute ticks
 * and phone state, and release() unregisters it.
 */
package com.zendetra.supers.booster.function.powersaving.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.Html;
import android.text.Spanned;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.BoostStrategy;
import com.zendetra.supers.booster.function.boost.ImmediateBoostStrategy;
import com.zendetra.supers.booster.function.powersaving.battery.PowerSavingMonitor;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 充电界面显示的时间、电量等信息
 */
public class ChargeInfo {
    /**
     * Assigned only in getInstance; release() does not clear it, so later getInstance calls return
     * the same object even after its receiver was unregistered.
     */
    private static ChargeInfo instance = null;
    /**
     * Context from the first getInstance call, used for string resources, receiver registration,
     * the app list loader and the boost strategy.
     */
    private Context context = null;
    /**
     * Reused across calls; getDateText resets it to the current time before reading any field.
     */
    private Calendar calendar = Calendar.getInstance();
    private Date date = new Date(System.currentTimeMillis());
    /**
     * True while timeReceiver is registered, so unregisterTimeReceiver calls unregisterReceiver at
     * most once per registration.
     */
    private boolean registered = false;
    /**
     * Size of the list passed to the most recent applyPowerSaving call.
     */
    private int itemCount = 0;
    /**
     * Estimated saving from the most recent applyPowerSaving, truncated to whole minutes; 0 until
     * that method runs.
     */
    private int savedMinutes = 0;

    private PowerManager powerManager = null;

    /**
     * 时间广播接收器
     */
    private final BroadcastReceiver timeReceiver = new TimeReceiver(this);

    /**
     * Registers the time receiver as part of construction, so the receiver stays registered until
     * release() is called.
     */
    private ChargeInfo(Context context) {
        this.context = context;
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        registerTimeReceiver();
    }

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static ChargeInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ChargeInfo(context);
        }
        return instance;
    }

    /**
     * Picks one of two formats. The listed English, French and German locales get fixed English
     * abbreviations, for example Sunday 9 September gives "SUN, 9 Sep". Any other locale gets
     * weekday and month names from string resources.
     */
    public String getDateText() {
        Locale locale = Locale.getDefault();
        // Locale.equals compares language, country and variant, so a default of en_AU or de_AT
        // matches none of these and falls to the resource-based branch.
        if (locale.equals(Locale.US) || Locale.getDefault().equals(Locale.ENGLISH)
                || Locale.getDefault().equals(Locale.CANADA)
                || Locale.getDefault().equals(Locale.UK)
                || Locale.getDefault().equals(Locale.FRANCE)
                || Locale.getDefault().equals(Locale.FRENCH)
                || Locale.getDefault().equals(Locale.GERMAN)
                || Locale.getDefault().equals(Locale.GERMANY)) {
            String dateText = "";
            // 英文时间格式: SUN, 9 Sep
            calendar.setTimeInMillis(System.currentTimeMillis());
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    dateText += "SUN";
                    break;
                case Calendar.MONDAY:
                    dateText += "MON";
                    break;
                case Calendar.TUESDAY:
                    dateText += "TUE";
                    break;
                case Calendar.WEDNESDAY:
                    dateText += "WED";
                    break;
                case Calendar.THURSDAY:
                    dateText += "THU";
                    break;
                case Calendar.FRIDAY:
                    dateText += "FRI";
                    break;
                case Calendar.SATURDAY:
                    dateText += "SAT";
                    break;
            }
            dateText += ", ";
            // Calendar.DATE is the day of the month with no leading zero, so the 9th appends "9".
            dateText += calendar.get(Calendar.DATE);
            dateText += " ";
            switch (calendar.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                    dateText += "Jan";
                    break;
                case Calendar.FEBRUARY:
                    dateText += "Feb";
                    break;
                case Calendar.MARCH:
                    dateText += "Mar";
                    break;
                case Calendar.APRIL:
                    dateText += "Apr";
                    break;
                case Calendar.MAY:
                    dateText += "May";
                    break;
                case Calendar.JUNE:
                    // June and July are spelled out in full, while every other month uses three
                    // letters.
                    dateText += "June";
                    break;
                case Calendar.JULY:
                    dateText += "July";
                    break;
                case Calendar.AUGUST:
                    dateText += "Aug";
                    break;
                case Calendar.SEPTEMBER:
                    dateText += "Sep";
                    break;
                case Calendar.OCTOBER:
                    dateText += "Oct";
                    break;
                case Calendar.NOVEMBER:
                    dateText += "Nov";
                    break;
                case Calendar.DECEMBER:
                    dateText += "Dec";
                    break;
            }
            return dateText;
        } else {
            // 其他语言时间格式: 星期, 月份 + 日期
            String dateText = "";
            // Refreshes the shared calendar to now, so the weekday and month read below describe
            // the current moment.
            calendar.setTimeInMillis(System.currentTimeMillis());
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    dateText += context.getString(R.string.sunday);
                    break;
                case Calendar.MONDAY:
                    dateText += context.getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    dateText += context.getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    dateText += context.getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    dateText += context.getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    dateText += context.getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    dateText += context.getString(R.string.saturday);
                    break;
            }
            dateText += ", ";
            switch (calendar.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                    dateText += context.getString(R.string.jan);
                    break;
                case Calendar.FEBRUARY:
                    dateText += context.getString(R.string.feb);
                    break;
                case Calendar.MARCH:
                    dateText += context.getString(R.string.mar);
                    break;
                case Calendar.APRIL:
                    dateText += context.getString(R.string.apr);
                    break;
                case Calendar.MAY:
                    dateText += context.getString(R.string.may);
                    break;
                case Calendar.JUNE:
                    dateText += context.getString(R.string.june);
                    break;
                case Calendar.JULY:
                    dateText += context.getString(R.string.july);
                    break;
                case Calendar.AUGUST:
                    dateText += context.getString(R.string.aug);
                    break;
                case Calendar.SEPTEMBER:
                    dateText += context.getString(R.string.sept);
                    break;
                case Calendar.OCTOBER:
                    dateText += context.getString(R.string.oct);
                    break;
                case Calendar.NOVEMBER:
                    dateText += context.getString(R.string.nov);
                    break;
                case Calendar.DECEMBER:
                    dateText += context.getString(R.string.dec);
                    break;
            }
            // The day number follows the month resource directly with no separator, giving weekday
            // + ", " + month + "9".
            dateText += calendar.get(Calendar.DATE);
            return dateText;
        }

    }

    public String getClockText() {
        // Uses the en_US locale so the output is "21:05" style with ASCII digits whatever the
        // default locale; a new formatter is made on each call.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm",
                new Locale("en", "US"));
        date.setTime(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * 获取当前的电池电量
     */
    public int getBatteryLevel() {
        return BatteryMonitor.getInstance().getBatteryLevel();
    }

    /**
     * 获取剩余的分钟数
     */
    public int getRemainingMinutes() {
        long millis = PowerSavingMonitor.getInstance().getSaveDownMillis();
        // Integer division truncates, so 119,999 ms gives 1 minute.
        return (int) (millis / 60000);
    }

    /**
     * 获取充电的提示语
     */
    public Spanned getChargingText() {
        // Splits the monitor's millis into hours and leftover minutes and fills the charging
        // template, which Html.fromHtml parses for markup. For example 5,400,000 ms gives 90
        // minutes, so hour 1 and minutes 30. A zero part is omitted, so anything under one minute
        // inserts an empty string.
        long millis = PowerSavingMonitor.getInstance().getSaveUpMillis();
        int minutes = (int) (millis / 60000);
        int hour = minutes / 60;
        minutes -= hour * 60;
        String timeUnitHour = (hour > 0 ? (hour + context.getString(R.string.power_saving_time_unit_hour) + " ") : "");
        String timeUnitMin = (minutes > 0 ? (minutes + context.getString(R.string.power_saving_time_unit_minute)) : "");
        return Html.fromHtml(context.getString(R.string.power_saving_charging_text, timeUnitHour + timeUnitMin));
    }

    /**
     * Does the same hour/minute split as getChargingText but returns the bare string without a
     * template, reading the unit strings through the application context.
     */
    public static String formatChargingTime(Context context) {
        long millis = PowerSavingMonitor.getInstance().getSaveUpMillis();
        int minutes = (int) (millis / 60000);
        int hour = minutes / 60;
        minutes -= hour * 60;
        String timeUnitHour = (hour > 0 ? (hour + context.getApplicationContext().getString(R.string.power_saving_time_unit_hour) + " ") : "");
        String timeUnitMin = (minutes > 0 ? (minutes + context.getApplicationContext().getString(R.string.power_saving_time_unit_minute)) : "");
        return timeUnitHour + timeUnitMin;
    }

    /**
     * Uses the same split as getChargingText, applied to getRemainingMinutes. When minutes is 0
     * the result ends with the space after the hour unit, for example "2" + hour unit + " ".
     */
    public Spanned getLeftPowerText() {
        int minutes = getRemainingMinutes();
        int hour = minutes / 60;
        minutes -= hour * 60;
        String timeUnitHour = (hour > 0 ? (hour + context.getString(R.string.power_saving_time_unit_hour) + " ") : "");
        String timeUnitMin = (minutes > 0 ? (minutes + context.getString(R.string.power_saving_time_unit_minute)) : "");
        return Html.fromHtml(context.getString(R.string.power_saving_left_power_text, timeUnitHour + timeUnitMin));
    }

    /**
     * 开始加载应用列表，结果回调给监听器
     */
    public void showDialog(AppListLoader.OnLoadListener listener) {
        // Makes a fresh loader on each call and sets the listener before startLoad, so the load
        // results reach the caller's listener.
        AppListLoader appListLoader = new AppListLoader(context);
        appListLoader.setListener(listener);
        appListLoader.startLoad();
    }

    /**
     * Records the count and estimated minutes before the boost starts, so getPowerSavingMinutes
     * reflects this call right away. For example, an estimate of 1,530,000 ms stores 25.
     */
    public void applyPowerSaving(List<RunningAppModel> checkedList) {
        itemCount = checkedList.size();
        long powerSavingMillis = PowerSavingMonitor.getInstance().estimateNextCheckDelay(checkedList);
        savedMinutes = (int) (powerSavingMillis / 60000);
        BoostStrategy strategy = BoostManager.createStrategy(context, 1);
        // setTerminated gets false only when the created strategy is an ImmediateBoostStrategy,
        // and true for any other strategy type.
        strategy.setTerminated(!(ImmediateBoostStrategy.class.isInstance(strategy)));
        strategy.startBoost(checkedList);
    }

    /**
     * Returns the value stored by the last applyPowerSaving call, or 0 if it has not run.
     */
    public int getPowerSavingMinutes() {
        return savedMinutes;
    }

    private void registerTimeReceiver() {
        final IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK is broadcast by the system once a minute while the receiver is
        // registered.
        filter.addAction(Intent.ACTION_TIME_TICK); // 每分钟变化
        filter.addAction("android.intent.action.PHONE_STATE");
        context.registerReceiver(timeReceiver, filter);
        registered = true;
    }

    private void unregisterTimeReceiver() {
        if (registered) {
            context.unregisterReceiver(timeReceiver);
            registered = false;
        }
    }

    /**
     * Must be called to undo the registration made in the constructor; the shared instance itself
     * is kept.
     */
    public void release() {
        unregisterTimeReceiver();
    }
}
