/*
 * Shows the rating dialog when the index callback fires. The dialog is created at most once per
 * card, and RateManager's show count is increased just before it appears.
 */
package com.zendetra.supers.booster.home.view;

import com.zendetra.supers.booster.function.rate.RateDialog;
import com.zendetra.supers.booster.function.rate.RateManager;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.presenter.RateContract;
import com.zendetra.supers.booster.home.presenter.RatePresenter;

public class RateCardView extends BasePage implements IndexCallback {
	private RateDialog rateDialog;

	/**
	 * Field initializers run after super(controller) returns, so getController() here sees what
	 * BasePage's constructor set.
	 */
	private final RateContract presenter = new RatePresenter(getController(),
			this);

	public RateCardView(HomeContext controller) {
		super(controller);
	}

	@Override
	public void onIndexChanged(int index) {
		showRate(index);
	}

	private void showRate(int index) {
		// rateDialog is never reset, so only the first onIndexChanged call counts a show and opens
		// a dialog.
		if (rateDialog == null) {
			RateManager.increaseShowTimes();
			rateDialog = new RateDialog(getController().getActivity(),index);
			rateDialog.showWithHeight(index);
		}
	}

}
