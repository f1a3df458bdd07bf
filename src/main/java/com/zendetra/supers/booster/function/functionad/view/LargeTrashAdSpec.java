/*
 * Trash card adapter enabled for junk above 10 MB (10485760 bytes) and at most 100 MB; it creates
 * a LargeCleanFinishCard.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

public class LargeTrashAdSpec extends TrashAdSpec {

	public LargeTrashAdSpec(int cardId) {
		super(cardId);
	}

	@Override
	public AdCardView2 createView(Context context) {
		return new LargeCleanFinishCard(context);
	}

	@Override
	public boolean isEnabled() {
		return !isLargeFile() && isLargeTrash();
	}

	// 大于 10MB
	private boolean isLargeTrash() {
		return fileSize > 10485760L;
	}

	@Override
	public int getCardType() {
		return 4;
	}
}
