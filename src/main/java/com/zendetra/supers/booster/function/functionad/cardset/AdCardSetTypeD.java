/*
 * Card set with mode id 51 that adds eight source cards with fixed numbers instead of a counter,
 * so the order they are registered in differs from their numbers.
 */
package com.zendetra.supers.booster.function.functionad.cardset;

import android.content.Context;

import com.zendetra.supers.booster.function.functionad.view.AppLockCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.AutoStartCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.LargeTrashAdSpec;
import com.zendetra.supers.booster.function.functionad.view.MemoryBoostCard;
import com.zendetra.supers.booster.function.functionad.view.MemoryBoostStrongCard;
import com.zendetra.supers.booster.function.functionad.view.PhotoCleanCard;
import com.zendetra.supers.booster.function.functionad.view.RecentAppAdCard;
import com.zendetra.supers.booster.function.functionad.view.SmallTrashAdSpec;

public class AdCardSetTypeD extends AdCardSet
{
	@Override
	protected int getModeId()
	{
		return 51;
	}

	public AdCardSetTypeD(Context context)
	{
		super(context);
	}

	@Override
	public void prepareAds()
	{
		super.prepareAds();
		// The numbers used are 2 through 9, with no 1, and no ChargeLock or SignatureCheck card is
		// added; changing one number here never shifts the others.
		addSource(new AutoStartCardAdapter(getContext(), 5, new CardSetTypeDClickListener(this)));
		addSource(new SmallTrashAdSpec(2));
		addSource(new RecentAppAdCard(7));
		addSource(new LargeTrashAdSpec(8));
		addSource(new PhotoCleanCard(getContext(), 6));
		addSource(new MemoryBoostStrongCard(3));
		addSource(new MemoryBoostCard(4));
		addSource(new AppLockCardAdapter(9));
	}

}
