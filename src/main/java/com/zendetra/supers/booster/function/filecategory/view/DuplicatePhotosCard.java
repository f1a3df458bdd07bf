/*
 * Base for a clickable card that opens the duplicate-photos screen. The constructor binds the
 * content view, looks up the title and icon, and attaches a DuplicatePhotosClickListener to the
 * whole view. Subclasses supply getCardType, which reportClick sends as the entrance of a
 * statistics event. They may also override onOpened, which the listener calls after it starts the
 * activity.
 */
package com.zendetra.supers.booster.function.filecategory.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.view.ContentHolder;

public abstract class DuplicatePhotosCard extends ContentHolder
{
	protected TextView titleView;
	protected ImageView iconView;
	Context context;
	private final View.OnClickListener clickListener;
	
	protected abstract int getCardType();
	
	protected void onOpened()
	{
		
	}
	
	public void showTitle()
	{
		titleView.setText(R.string.duplicate_photos_main_act_title);
	}
	
	public DuplicatePhotosCard(Context context, View contentView)
	{
		// The listener keeps a reference to this card and reads its context only when clicked, so
		// creating it before the fields are set is harmless.
		clickListener = new DuplicatePhotosClickListener(this);
		this.context = context;
		setContentView(contentView);
		titleView = (TextView) findViewById(R.id.duplicate_photos_title_text_view);
		iconView = (ImageView) findViewById(R.id.duplicate_photos_icon_view);
		getContentView().setOnClickListener(clickListener);
	}
	
	public void onShow()
	{
		
	}
	
	final void reportClick()
	{
		StatisticsBean bean = new StatisticsBean();
		bean.operationId = "rep_sca_cli";
		bean.entrance = String.valueOf(getCardType());
		StatisticsReporter.report(bean);
	}
}
