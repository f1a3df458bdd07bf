/*
 * Card set with mode id 31, the same id AdCardSetTypeC returns. After the base class's cached card
 * it adds nine source cards numbered 1 through 9. The cards match AdCardSetTypeC's except for the
 * AutoStart card, which is fourth here and second there, shifting the numbers of the cards
 * between.
 */
package com.zendetra.supers.booster.function.functionad.cardset;

import android.content.Context;

import com.zendetra.supers.booster.function.functionad.view.AppLockCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.AutoStartCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.ChargeLockCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.LargeTrashAdSpec;
import com.zendetra.supers.booster.function.functionad.view.PhotoCleanCard;
import com.zendetra.supers.booster.function.functionad.view.RecentAppAdCard;
import com.zendetra.supers.booster.function.functionad.view.SignatureCheckCard;
import com.zendetra.supers.booster.function.functionad.view.SmallTrashAdSpec;
import com.zendetra.supers.booster.function.functionad.view.UsageStatsPermissionCard;

public class AdCardSetTypeB extends AdCardSet
{

	@Override
	protected int getModeId()
	{
		return 31;
	}

	public AdCardSetTypeB(Context context)
	{
		super(context);
	}
	
	@Override
	public void prepareAds()
	{
		super.prepareAds();
		// ++index hands out 1 first; here ChargeLock is 1, SmallTrash 2, UsageStats 3 and
		// AutoStart 4, and moving a line changes the number of every later card.
		int index = 0;
		addSource(new ChargeLockCardAdapter(++index));

		addSource(new SmallTrashAdSpec(++index));

		addSource(new UsageStatsPermissionCard(++index));
		addSource(new AutoStartCardAdapter(getContext(), ++index, new CardSetTypeBClickListener(this)));
		addSource(new RecentAppAdCard(++index));
		addSource(new SignatureCheckCard(++index));
		addSource(new PhotoCleanCard(getContext(), ++index));
		addSource(new AppLockCardAdapter(++index));
		addSource(new LargeTrashAdSpec(++index));
	}
}
