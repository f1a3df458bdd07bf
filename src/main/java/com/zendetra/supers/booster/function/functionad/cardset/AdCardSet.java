/*
 * Collects ad card adapters for one placement and chooses which to display. prepareAds registers a
 * cached commerce card, and subclasses add their own source cards after it; every registration
 * calls the adapter's onShow at once. chooseCards, also reached through reload, builds the bottom
 * card from the first cached adapter and the top card from the highest-ranked enabled source
 * adapter. releaseCards calls onHide on every adapter and empties both lists. Subclasses supply
 * the mode id, which also feeds getPositionId.
 */
package com.zendetra.supers.booster.function.functionad.cardset;

import android.content.Context;

import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.function.AdPositionUtil;
import com.zendetra.supers.booster.function.functionad.view.AdCardComparator;
import com.zendetra.supers.booster.function.functionad.view.AdCardView2;
import com.zendetra.supers.booster.function.functionad.view.BaseCardAdapter;
import com.zendetra.supers.booster.function.functionad.view.CommerceAdCardAdapter;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AdCardSet
{
	protected List<AdCardView2> cardList = new ArrayList<>();
	protected AdCardView2 topCard;
	protected AdCardView2 bottomCard;
	protected boolean bottomFromCache = false;
	private final List<BaseCardAdapter> sourceCards = new ArrayList<>();
	private final List<BaseCardAdapter> cachedCards = new ArrayList<>();
	private Context context;
	
	public AdCardSet(Context context)
	{
		this.context = context;
	}
	
	protected Context getContext()
	{
		return context;
	}
	
	protected abstract int getModeId();
	
	protected void addSource(BaseCardAdapter card)
	{
		sourceCards.add(card);
		startLoad(card);
	}
	
	protected void addCachedSource(BaseCardAdapter card)
	{
		cachedCards.add(card);
		startLoad(card);
	}
	
	private final void startLoad(BaseCardAdapter card)
	{
		card.onShow();
	}
	
	public void prepareAds()
	{
		Loger.i("tom", "prepare ads....... get AdModuleId === " + getModeId());
		addCachedSource(new CommerceAdCardAdapter(1, getModeId()));
	}
	
	public void reload()
	{
		chooseCards();
	}
	
	public void chooseCards()
	{
		// Only the first cached adapter is used; with none, bottomCard and bottomFromCache keep
		// whatever values they already had.
		if (!cachedCards.isEmpty())
		{
			BaseCardAdapter card = cachedCards.get(0);
			bottomCard = card.createView(context);
			bottomFromCache = card.isDismissible();
		}
		List<BaseCardAdapter> cards = new ArrayList<>();
		// Each enabled source adapter sends one trigger statistic per call, so every reload
		// reports them again.
		for (BaseCardAdapter adapterView : sourceCards)
		{
			if (adapterView.isEnabled())
			{
				cards.add(adapterView);
				StatisticsBean bean = StatisticsBean.create();
				bean.operationId = "gui_card_tri";
				bean.entrance = String.valueOf(adapterView.getCardType());
				bean.remark = ABTest.getInstance().getUser();
				StatisticsReporter.report(bean);
			}
		}
		
		// Only enabled adapters are sorted, by AdCardComparator, so a disabled adapter can never
		// become the top card.
		Collections.sort(cards, new AdCardComparator());
		
		// With no enabled source, topCard keeps its value from any earlier call rather than being
		// cleared.
		if (!cards.isEmpty())
		{
			topCard = cards.get(0).createView(context);
		}
		if (Loger.DEBUG)
		{
			for (int i = 0; i < cards.size(); i++)
			{
				Loger.d("LJL", i + ": " + cards.get(i).getClass().getSimpleName());
			}
		}
	}
	
	public AdCardView2 getTopCard()
	{
		return topCard;
	}
	
	public AdCardView2 getBottomCard()
	{
		return bottomCard;
	}
	
	public boolean isBottomFromCache()
	{
		return bottomFromCache;
	}
	
	public void releaseCards()
	{
		for (BaseCardAdapter card : sourceCards)
		{
			card.onHide();
		}
		sourceCards.clear();
		for (BaseCardAdapter card : cachedCards)
		{
			card.onHide();
		}
		cachedCards.clear();
	}
	
	/**
	 * An outer item takes precedence over multiple items: (true, true) gives 3500, (false, true)
	 * gives 2500 and (false, false) gives 6000.
	 */
	public long getShowDuration(boolean hasOuter, boolean hasMultiItem)
	{
		if (hasOuter)
		{
			return 3500L;
		}
		if (hasMultiItem)
		{
			return 2500L;
		}
		return 6000L;
	}
	
	/**
	 * Uses the same precedence as getShowDuration: (true, false) gives 2800, (false, true) gives
	 * 2000 and neither gives 4500.
	 */
	public long getRefreshInterval(boolean hasOuter, boolean hasMultiItem)
	{
		if (hasOuter)
		{
			return 2800L;
		}
		if (hasMultiItem)
		{
			return 2000L;
		}
		return 4500L;
	}
	
	public int getPositionId()
	{
		return AdPositionUtil.mapAdPosition(getModeId());
	}
}
