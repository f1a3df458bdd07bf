/*
 * When the card is tapped, starts DuplicatePhotoActivity from the card's context, then runs the
 * card's onOpened hook and reports the click, in that order.
 */
package com.zendetra.supers.booster.function.filecategory.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicatePhotoActivity;

class DuplicatePhotosClickListener implements View.OnClickListener
{
	final DuplicatePhotosCard card;
	
	DuplicatePhotosClickListener(DuplicatePhotosCard card)
	{
		this.card = card;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(card.context, DuplicatePhotoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A context that is not an Activity, such as an application context, needs
		// FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
		if (!Activity.class.isInstance(card.context))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		card.context.startActivity(intent);
		card.onOpened();
		card.reportClick();
	}
}
