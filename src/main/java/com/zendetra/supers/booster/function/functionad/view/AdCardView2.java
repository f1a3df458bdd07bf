/*
 * Base class for each ad card's view. It keeps the creating Context, an AppContext for string
 * lookup and a LayoutInflater, and routes onInflate to onCreate so subclasses can fill the layout.
 * Click handlers call launchIntent, which starts the target activity and then posts an
 * AdIntentEvent on the app event bus; reportDismissed posts an AdClickEvent instead. Code in this
 * package sets the slot index through setSlot, and subclasses read it back through getSlot.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.function.functionad.event.AdClickEvent;
import com.zendetra.supers.booster.function.functionad.event.AdIntentEvent;
import com.zendetra.supers.booster.view.ContentHolder;

/**
 * 广告卡片View
 */
public abstract class AdCardView2 extends ContentHolder {
    
    protected Context context;
    private AppContext appContext;
    private LayoutInflater inflater;

    /**
     * All three helpers come from the same context, so strings and inflated layouts match the
     * context that startActivity later uses.
     */
    public AdCardView2(Context context) {
        this.context = context;
        this.appContext = new AppContext(context);
        this.inflater = LayoutInflater.from(context);
    }

    /** 广告卡槽位置 */
    private int slot;
    /**
     * Package-private and final, so only code in this package assigns the slot; getSlot returns 0
     * until it is called.
     */
    final void setSlot(final int slot) {
        this.slot = slot;
    } 
    protected final int getSlot() {
        return this.slot;
    }

    protected Context getContext() {
        return this.context;
    }

    protected LayoutInflater getInflater() {
        return this.inflater;
    }

    
    /** 填充内容 */
    protected void onInflate(final ViewGroup layout) {
        onCreate(layout);
    }

    /**
     * Ad cards build and set their content view here; onInflate calls it.
     */
    protected void onCreate(final ViewGroup container) {
    }

    /** 跳转至指定的Activity */
    public void launchIntent(final Intent intent) {
        // 非Activity的Context需要添加new_task flag
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
        // Posted only after startActivity returns, so listeners hear of the launch only when that
        // call did not throw.
        BCleanerApplication.getEventBus().post(new AdIntentEvent(intent));
    }

    /** 显示时回调 */
    protected void onShow() {
    }

    /** 隐藏时回调 */
    public void onHide() {
    }
    
    public void reportDismissed() {
        // Only posts an AdClickEvent to the event bus; no view or activity is touched here.
        BCleanerApplication.getEventBus().post(new AdClickEvent());
    }

    /**
     * Abstract, so a concrete subclass must supply an ARGB color; MemoryBoostStrongView returns
     * 0xffd46565.
     */
    protected abstract int getTintColor();

    public final String getText(final int id) {
        return this.appContext.getString(id);
    }

    public final String getFormattedText(final int id, final Object... params) {
        return this.appContext.getString(id, params);
    }
}
