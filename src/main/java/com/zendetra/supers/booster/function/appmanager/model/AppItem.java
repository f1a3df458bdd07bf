/*
 * Wraps one app's AppItemInfo and adds optional usage, battery and recommendation data plus a
 * selection flag. Through SizeProvider it also gives SizeComparator a size to sort on. The
 * comparators read battery and usage and treat a null value as zero.
 */
package com.zendetra.supers.booster.function.appmanager.model;

import com.zendetra.supers.booster.function.appmanager.battery.AppBatteryInfo;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.clean.bean.SizeProvider;

public class AppItem implements SizeProvider{
    
    private AppItemInfo source;
    
    private AppUsage usage;
    
    private AppBatteryInfo battery;
    
    private PreinstallRecommend recommendation;
    
    private boolean selected;
    
    /**
     * Leaves source null. In that state getPackageName throws a NullPointerException, while
     * getTotalSize returns 0.
     */
    public AppItem() {}
    
    public AppItem(AppItemInfo source) {
        this.source = source;
    }
    
    public String getPackageName() {
        return source.getPackageName();
    }
    public AppItemInfo getSource() {
        return source;
    }
    public void setSource(AppItemInfo source) {
        this.source = source;
    }
    public AppUsage getUsage() {
        return usage;
    }
    public void setUsage(AppUsage usage) {
        this.usage = usage;
    }
    public AppBatteryInfo getBattery() {
        return battery;
    }
    public void setBattery(AppBatteryInfo battery) {
        this.battery = battery;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

	public PreinstallRecommend getRecommendation() {
		return recommendation;
	}

    @Override
    public long getTotalSize() {
        // A missing source counts as size 0, so under SizeComparator that item sorts after every
        // item with a positive size.
        return source == null ? 0 : source.getTotalSize();
    }
}
