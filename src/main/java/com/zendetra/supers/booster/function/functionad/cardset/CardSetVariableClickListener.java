/*
 * Handles taps the same way as the other card-set listeners: it posts an AdClickEvent2 and then
 * starts HomeActivity from the owning set's context. Unlike them, any exception thrown while
 * posting to the event bus is caught and ignored.
 */
package com.zendetra.supers.booster.function.functionad.cardset;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AdClickEvent2;
import com.zendetra.supers.booster.function.functionad.view.AutoStartCardAdapter;

class CardSetVariableClickListener implements AutoStartCardAdapter.ClickCallback
{
	final AdCardSetVariable owner;

	CardSetVariableClickListener(AdCardSetVariable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onViewClicked(View view)
	{
		// Catching the exception lets the HomeActivity launch below go ahead even if posting the
		// event fails.
		try
		{
			BCleanerApplication.getEventBus().post(new AdClickEvent2());
		} catch (Exception e)
		{
		}

		// Opens HomeActivity with 5 as its second argument, using the card set's context.
		Intent intent = HomeActivity.createIntent(owner.getContext(), 5);
		owner.getContext().startActivity(intent);
	}
}
