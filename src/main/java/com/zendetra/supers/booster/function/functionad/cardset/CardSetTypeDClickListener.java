/*
 * Handles a tap on set D's AutoStart card. It posts an AdClickEvent2 on the application event bus,
 * then starts HomeActivity with argument 5 from the context held by the owning set.
 */
package com.zendetra.supers.booster.function.functionad.cardset;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AdClickEvent2;
import com.zendetra.supers.booster.function.functionad.view.AutoStartCardAdapter;

class CardSetTypeDClickListener implements AutoStartCardAdapter.ClickCallback
{
	final AdCardSetTypeD owner;

	CardSetTypeDClickListener(AdCardSetTypeD owner)
	{
		this.owner = owner;
	}

	@Override
	public void onViewClicked(View view)
	{
		BCleanerApplication.getEventBus().post(new AdClickEvent2());

		// The owning AdCardSetTypeD supplies the Context it received at construction for both
		// building and starting the intent.
		Intent intent = HomeActivity.createIntent(owner.getContext(), 5);
		owner.getContext().startActivity(intent);
	}
}
