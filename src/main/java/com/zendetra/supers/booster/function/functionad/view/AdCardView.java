/*
 * Ad-backed card view that listens on the application event bus for ad clicks through an
 * AdCardEventListener, from onInflate until onShow. A click may post an AdIntentEvent, and a
 * subclass that enables reporting uploads a click statistic for the matching ad index. On hide it
 * records a display of a non-link ad with AdManager. On show it clears the loader's ready listener
 * and removes the bus registration.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.ad.AdManager;
import com.zendetra.supers.booster.ad.nativead.AdBinder;
import com.zendetra.supers.booster.ad.nativead.AdLoader;
import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.function.functionad.event.AdIntentEvent;
import com.zendetra.supers.booster.util.log.Loger;

public class AdCardView extends AdCardView2 implements View.OnClickListener {

	public AdCardView(Context context, NativeAdData adData, int adType) {
		super(context);
		this.adType = adType;
		// With null adData, adSourceId and adStyle stay 0, and both the click report and the
		// hide-time recording are skipped.
		if (adData != null) {
			this.adData = adData;
			adSourceId = adData.getPlacement();
			adStyle = adData.getPriority();
		}
	}

	protected NativeAdData adData;

	protected int adType;

	protected int adSourceId;

	protected int adStyle;

	protected boolean contentVisible = true;

	protected void setTopMargin(int topMargin) {
		View contentView = getContentView();
		// The cast requires a LinearLayout parent; layout params of any other type throw
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
				contentView.getLayoutParams();
		params.topMargin = topMargin;
		contentView.setLayoutParams(params);
	}

	@Override
	protected void onInflate(ViewGroup parent) {
		super.onInflate(parent);
        BCleanerApplication.getEventBus().register(adEventListener);
	}

	public void setContentVisible(boolean visible) {
		this.contentVisible = visible;
	}

	@Override
	protected int getTintColor() {
		return 0xFFFFFFFF;
	}

	/**
	 * Built once with this card at field initialization, so the same instance is registered in
	 * onInflate and removed in onShow.
	 */
	private final MainEventListener<AdClickEvent> adEventListener =
			new AdCardEventListener(this);

	@Override
	protected void onShow() {
		super.onShow();
		// Stops the card's listening: the loader's ready listener is cleared and the click
		// listener from onInflate is unregistered.
		AdLoader.getInstance(context).clearReadyListener();
        BCleanerApplication.getEventBus().unregister(adEventListener);
	}

	void showDataAd() {
		if (adType == 13) {
			BCleanerApplication.getEventBus().post(new AdIntentEvent(null));
		}
	}

	@Override
	public void onClick(View v) {}

	/**
	 * Whether the card may be swiped away; cards that show an ad say true.
	 */
	protected boolean canDismiss() {
		return false;
	}

	protected boolean isClickReportEnabled() {
		// Base cards do not report clicks; subclasses opt in by returning true.
		return false;
	}

	protected void reportAdClick(AdClickEvent event) {
		// The event is marked handled even when the indices differ and nothing is uploaded.
		event.markHandled();
		if (adData != null && event.getIndex()
				== adData.getIndex()) {
			AdBinder.uploadAdStatistic(adSourceId, adStyle,
					AdBinder.getTypeTag(adData.getType()),
					"1");
		}
	}

	protected void onAdClick(AdClickEvent event) {}

	@Override
	public void onHide() {
		super.onHide();
		AdManager adManager = AdManager.getInstance();
		// Cached AD
		if (adManager != null && adData != null && !adData.isLinkType()) {
			// Passes the ad's priority and a one-element array holding its index; link-type ads
			// were excluded by the check above.
			adManager.showAd(adData.getPriority(),
					new int[] { adData.getIndex() });
			Loger.d("BCleanerAdAdapter", "recordCacheAdShow...");
		}
	}
}
