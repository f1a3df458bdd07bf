/*
 * Card set whose mode field selects both the mode id and one optional card: mode 3 gives id 12,
 * mode 2 gives id 13 and every other value gives 11. Only mode 1 adds the CacheAdSpec card, so in
 * that mode each later card is numbered one higher. The refresh interval ignores both of its
 * arguments and depends on mode alone.
 */
package com.zendetra.supers.booster.function.functionad.cardset;

import android.content.Context;

import com.zendetra.supers.booster.function.functionad.view.AppLockCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.AutoStartCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.CacheAdSpec;
import com.zendetra.supers.booster.function.functionad.view.ChargeLockCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.LargeTrashAdSpec;
import com.zendetra.supers.booster.function.functionad.view.PhotoCleanCard;
import com.zendetra.supers.booster.function.functionad.view.RecentAppAdCard;
import com.zendetra.supers.booster.function.functionad.view.SignatureCheckCard;
import com.zendetra.supers.booster.function.functionad.view.SmallTrashAdSpec;
import com.zendetra.supers.booster.function.functionad.view.UsageStatsPermissionCard;
import com.zendetra.supers.booster.function.functionad.view.WhitelistCard;

public class AdCardSetVariable extends AdCardSet
{
	public int mode;

	@Override
	protected int getModeId()
	{
		// For example, modes 0 and 1 both map to 11, even though only mode 1 adds the cache card.
		return mode == 3 ? 12 : (mode == 2 ? 13 : 11);
	}

	public AdCardSetVariable(Context context, int mode)
	{
		super(context);
		this.mode = mode;
	}
	
	@Override
	public void prepareAds()
	{
		super.prepareAds();

		int index = 0;
		addSource(new ChargeLockCardAdapter(++index));

		// In mode 1, CacheAdSpec takes number 2 and SmallTrash 3, ending with PhotoClean at 11;
		// otherwise SmallTrash takes 2 and PhotoClean ends at 10.
		if (mode == 1)
		{
			addSource(new CacheAdSpec(++index));
		}

		addSource(new SmallTrashAdSpec(++index));

		addSource(new UsageStatsPermissionCard(++index));
		addSource(new WhitelistCard(getContext(), ++index));
		addSource(new AppLockCardAdapter(++index));
		addSource(new AutoStartCardAdapter(getContext(), ++index, new CardSetVariableClickListener(this)));
		addSource(new RecentAppAdCard(++index));
		addSource(new SignatureCheckCard(++index));
		addSource(new LargeTrashAdSpec(++index));
		addSource(new PhotoCleanCard(getContext(), ++index));

	}

	@Override
	public long getRefreshInterval(boolean hasOuter, boolean hasMultiItem)
	{
		// Mode 3 gives 3000 and any other mode 2000, replacing the base class's rules based on
		// hasOuter and hasMultiItem.
		return mode == 3 ? 3000L : 2000L;
	}

}
