/*
 * Inflates the ad-card area from a ViewStub and wraps it in a FunctionAdPage built from the given
 * AdCardSet; every other method forwards to that page. onResume and destroy lead to onDestroyPage,
 * and onPause, pause and closeCard lead to hideAdsLayout. hasAd and isCardReady both report
 * canDismiss.
 */
package com.zendetra.supers.booster.function.functionad;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSet;
import com.zendetra.supers.booster.function.functionad.view.FunctionAdPage;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

public class FunctionAdController
{

	private FunctionAdPage mPage;

	public FunctionAdController(Context context, View contentView, AdCardSet cardSet)
	{
		// A ViewStub can be inflated only once because it replaces itself in its parent, so the
		// content view must still hold an uninflated stub.
		ViewStub adsStub = (ViewStub) contentView.findViewById(R.id.function_ad_cards_layout_stub);
		View adsLayout = adsStub.inflate();
		mPage = new FunctionAdPage(context, adsLayout, cardSet);
	}

	public void onResume()
	{
		if (mPage != null)
		{
			mPage.onDestroyPage();
		}
	}

	public boolean isCardReady() {
		// Without a page the answer is false.
		return mPage != null ? mPage.canDismiss() : false;
	}

	/**
	 * The pages call onResume, onPause and isCardReady under these names too.
	 */
	public void destroy() {
		onResume();
	}

	public void closeCard() {
		onPause();
	}

	public void pause() {
		onPause();
	}

	public boolean hasAd() {
		return isCardReady();
	}

	/**
	 * Sends the card-action statistic and then returns true in every case.
	 */
	public static boolean markCardsShown()
	{
		reportCardAction();
		return true;
	}

	private static void reportCardAction()
	{
		StatisticsBean bean = StatisticsBean.create();
		bean.operationId = "gui_card_act";
		StatisticsReporter.report(bean);
	}

	public void onPause()
	{
		if (mPage != null)
		{
			mPage.hideAdsLayout();
		}
	}
}
