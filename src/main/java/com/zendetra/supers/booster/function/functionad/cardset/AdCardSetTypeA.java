/*
 * Card set with mode id 21. After the base class registers its cached card, it adds eight source
 * cards numbered 1 through 8 in the order they are written. The AutoStart card gets a
 * CardSetTypeAClickListener bound to this set, and the two cards that take a Context get the set's
 * own context.
 */
package com.zendetra.supers.booster.function.functionad.cardset;

import android.content.Context;

import com.zendetra.supers.booster.function.functionad.view.AppLockCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.AutoStartCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.ChargeLockCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.MemoryBoostCard;
import com.zendetra.supers.booster.function.functionad.view.MemoryBoostStrongCard;
import com.zendetra.supers.booster.function.functionad.view.PhotoCleanCard;
import com.zendetra.supers.booster.function.functionad.view.RecentAppAdCard;
import com.zendetra.supers.booster.function.functionad.view.SignatureCheckCard;

public class AdCardSetTypeA extends AdCardSet
{

	@Override
	protected int getModeId()
	{
		return 21;
	}

	public AdCardSetTypeA(Context context)
	{
		super(context);
	}
	
	@Override
	public void prepareAds()
	{
		super.prepareAds();
		// Pre-increment makes the first number 1, so moving one line renumbers every card after
		// it.
		int index = 0;
		addSource(new ChargeLockCardAdapter(++index));

		addSource(new MemoryBoostStrongCard(++index));

		addSource(new RecentAppAdCard(++index));
		addSource(new AutoStartCardAdapter(getContext(), ++index, new CardSetTypeAClickListener(this)));
		addSource(new PhotoCleanCard(getContext(), ++index));

		addSource(new AppLockCardAdapter(++index));
		addSource(new MemoryBoostCard(++index));
		addSource(new SignatureCheckCard(++index));
	}
}
