/*
 * Trash card adapter enabled only when junk exceeds 100 MB; it creates a SmallCleanFinishCard.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

public class SmallTrashAdSpec extends TrashAdSpec {

	public SmallTrashAdSpec(int cardId) {
		super(cardId);
	}

	@Override
	public AdCardView2 createView(Context context) {
		return new SmallCleanFinishCard(context);
	}

	@Override
	public boolean isEnabled() {
		return isLargeFile();
	}

	@Override
	public int getCardType() {
		return 2;
	}
}
