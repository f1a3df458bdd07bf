/*
 * Card set with mode id 31 that adds nine numbered source cards after the base class's cached
 * card. Compared with AdCardSetTypeB, the AutoStart card moves up to number 2, so SmallTrash and
 * UsageStats become 3 and 4, while cards 5 to 9 keep the same numbers.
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

public class AdCardSetTypeC extends AdCardSet
{

	@Override
	protected int getModeId()
	{
		return 31;
	}

	public AdCardSetTypeC(Context context)
	{
		super(context);
	}

	@Override
	public void prepareAds()
	{
		super.prepareAds();
		// Numbers start at 1 through pre-increment, and the AutoStart card is wired to a
		// CardSetTypeCClickListener bound to this set.
		int index = 0;
		addSource(new ChargeLockCardAdapter(++index));

		addSource(new AutoStartCardAdapter(getContext(), ++index, new CardSetTypeCClickListener(this)));

		addSource(new SmallTrashAdSpec(++index));

		addSource(new UsageStatsPermissionCard(++index));
		addSource(new RecentAppAdCard(++index));
		addSource(new SignatureCheckCard(++index));
		addSource(new PhotoCleanCard(getContext(), ++index));
		addSource(new AppLockCardAdapter(++index));
		addSource(new LargeTrashAdSpec(++index));

	}

}
