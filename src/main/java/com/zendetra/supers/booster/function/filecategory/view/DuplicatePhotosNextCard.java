/*
 * Variant of the duplicate-photos card that reports card type 2 and also binds a "next" icon,
 * tinted with a fixed colour filter.
 */
package com.zendetra.supers.booster.function.filecategory.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;

public class DuplicatePhotosNextCard extends DuplicatePhotosCard
{
	protected ImageView nextIconView;
	
	@Override
	protected int getCardType()
	{
		return 2;
	}
	
	public DuplicatePhotosNextCard(Context context, View contentView)
	{
		super(context, contentView);
		nextIconView = (ImageView) findViewById(R.id.duplicate_photos_next_icon_view);
		// SRC_ATOP keeps the icon's alpha shape and paints the colour over its opaque pixels.
		nextIconView.setColorFilter(0xFF777777, PorterDuff.Mode.SRC_ATOP);
	}
}
