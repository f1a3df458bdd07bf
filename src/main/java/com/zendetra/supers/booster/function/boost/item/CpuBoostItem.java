/*
 * Turns a CPU status and temperature into display data for one CPU list entry: title and
 * description string ids, an icon, and a numeric level. The constructor stores its inputs and then
 * calls updateState. That method first derives temperature-based text, icon and level through
 * buildStateInfo. A blocked, rapidly heating or overheated status then overrides them. Both steps
 * write the shared level field, so the status branch wins wherever it sets one.
 */
package com.zendetra.supers.booster.function.boost.item;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.cpu.CpuStatus;
import com.zendetra.supers.booster.function.cpu.overheat.Temperature;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureLevel;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureUnit;

public class CpuBoostItem {
    private int titleRes;
    private int iconRes;
    private int descRes;
    private CpuStatus state;
    private Temperature temperature;
    private String appName;
    private int percent = 0;
    private boolean chilling = false;
    /**
     * Severity code: 1 to 3 from temperature, 4 when chilling, 5 for blocked, and 6 for rising or
     * overheated temperature.
     */
    private int level = 1;

    public CpuBoostItem(CpuStatus state, Temperature temperature, String appName, int percent, boolean chilling) {
        this.state = state;
        this.temperature = temperature;
        this.appName = appName;
        this.percent = percent;
        this.chilling = chilling;
        updateState();
    }

    /**
     * buildStateInfo runs first for every status, because it also resets level; the status
     * branches then overwrite what they need. For example, a NORMAL status at State2 gives the
     * title cpu_temp_hot, the level 1 temperature icon, and level 2.
     */
    public void updateState() {
        CpuStateInfo stateInfo = buildStateInfo();
        if (CpuStatus.BLOCK.equals(state)) {
            titleRes = R.string.cpu_issue_type_heavily_occupied;
            iconRes = R.drawable.cpu_icon_occupied;
            descRes = R.string.cpu_occupied_issue_app;
            level = 5;
        } else if (CpuStatus.HIGHTEMP.equals(state)) {
            titleRes = R.string.cpu_issue_type_temp_increasing_rapidly;
            iconRes = stateInfo.iconRes;
            descRes = R.string.cpu_temp_issue_app;
            level = 6;
        } else if (CpuStatus.OVERHEAT.equals(state)) {
            titleRes = R.string.cpu_issue_type_temp_overheated;
            iconRes = stateInfo.iconRes;
            descRes = R.string.cpu_temp_issue_app;
            level = 6;
        } else {
            titleRes = stateInfo.textRes;
            iconRes = stateInfo.iconRes;
            descRes = 0;
        }
    }

    /**
     * Maps the temperature level to an icon, a text and a level. State4 and any unlisted level
     * fall back to the normal icon with cooler text at level 1.
     */
    private CpuStateInfo buildStateInfo() {
        CpuStateInfo cpuStateInfo = new CpuStateInfo();
        TemperatureLevel temperatureLevel = TemperatureLevel.fromTemperature(temperature);
        if (TemperatureLevel.State1.equals(temperatureLevel)) {
            cpuStateInfo.iconRes = R.drawable.cpu_icon_normal;
            cpuStateInfo.textRes = R.string.cpu_temp_well;
            level = 1;
        } else if (TemperatureLevel.State2.equals(temperatureLevel)) {
            cpuStateInfo.iconRes = R.drawable.cpu_icon_temp_level_1;
            cpuStateInfo.textRes = R.string.cpu_temp_hot;
            level = 2;
        } else if (TemperatureLevel.State3.equals(temperatureLevel)) {
            cpuStateInfo.iconRes = R.drawable.cpu_icon_temp_level_2;
            cpuStateInfo.textRes = R.string.cpu_temp_overheated;
            level = 3;
        } else if (TemperatureLevel.State4.equals(temperatureLevel)) {
            cpuStateInfo.iconRes = R.drawable.cpu_icon_normal;
            cpuStateInfo.textRes = R.string.cpu_temp_cooler;
            level = 1;
        } else {
            cpuStateInfo.iconRes = R.drawable.cpu_icon_normal;
            cpuStateInfo.textRes = R.string.cpu_temp_cooler;
            level = 1;
        }
        // Chilling is checked last, so it overrides whatever the temperature gave and forces level
        // 4 with the normal icon.
        if (chilling) {
            cpuStateInfo.textRes = R.string.cpu_temp_chilling;
            cpuStateInfo.iconRes = R.drawable.cpu_icon_normal;
            level = 4;
        }
        return cpuStateInfo;
    }

    public int getLevel() {
        return level;
    }

    public boolean isHot() {
        return TemperatureLevel.hasLevel(temperature);
    }

    public boolean isBlocked() {
        return CpuStatus.BLOCK.equals(state);
    }

    public boolean isAbnormal() {
        return !CpuStatus.NORMAL.equals(state);
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    public String getTemperatureText() {
        // The preferred unit is read from app preferences on every call, so a changed preference
        // shows on the next call.
        TemperatureUnit unit = AppComponents.getInstance().getAppPreferences().getTemperatureUnit();
        temperature.convertTo(unit);
        return temperature.formatValue();
    }

    /**
     * Only a blocked item formats its description with the percentage, parsed as HTML. For
     * example, percent 37 inserts "37%". Every other status loads the description string as it is.
     */
    public void bindDescription(Context context, TextView textView) {
        if (CpuStatus.BLOCK.equals(state)) {
            textView.setText(Html.fromHtml(context.getString(descRes, percent + "%")));
        } else {
            textView.setText(context.getString(descRes));
        }
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Scratch pair returned by buildStateInfo. updateState copies the values it needs into the
     * item's own fields.
     */
    private static class CpuStateInfo {
        int textRes;
        int iconRes;
    }

    public CpuStatus getState() {
        return state;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public boolean isChilling() {
        return chilling;
    }
}
