/*
 * Card reporting the junk size in its description, with a button that reports the click and opens
 * CleanMainActivity with argument 6. Its views are filled at inflate, and JunkSizeCalculator
 * events received on the bus between inflate and onShow refresh the text. cleanedSize only grows,
 * because each refresh takes the maximum of the stored value and the newly computed junk size.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.activity.CleanMainActivity;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

public class SmallCleanFinishCard extends BaseCardView implements View.OnClickListener {

	public SmallCleanFinishCard(Context context) {
		super(context);
	}

	@Override
	protected void onInflate(ViewGroup parent) {
		super.onInflate(parent);
		bindContent();
        BCleanerApplication.getEventBus().register(this);
	}

	@Override
	protected void onShow() {
		super.onShow();
        BCleanerApplication.getEventBus().unregister(this);
	}

	@Override
	protected int getCardId() {
		return 2;
	}

	@Override
	protected int getTintColor() {
		return 0xFFD46565;
	}

	public void onEventMainThread(JunkSizeCalculator holder) {
		refreshSize();
	}

	private void bindContent() {
		iconView.setImageResource(R.drawable.function_ad_icon_trash);
		nameView.setText(getText(R.string.finish_page_card_clean_1_name));
		buttonView.setText(getText(R.string.finish_page_card_clean_1_btn));
		buttonView.setOnClickListener(this);
		refreshSize();
	}

	@Override
	public void onClick(View v) {
		// Only the button triggers the report and launch; clicks from any other view do nothing.
		if (v.equals(buttonView)) {
			reportClick();
			Intent intent = CleanMainActivity.createIntent(getContext(), 6);
			launchIntent(intent);
		}
	}

	private long cleanedSize;

	private void refreshSize() {
		// For example, a stored 20 MB and a reading of 120 MB become 120 MB; while the size is 0
		// the size argument is an empty string.
		cleanedSize = Math.max(cleanedSize, JunkSizeCalculator.getJunkSize(true));
		FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(cleanedSize);
		setHtmlText(descView,
				this.getFormattedText(R.string.finish_page_card_clean_1_desc,
						new Object[]{cleanedSize == 0 ? "" : fileSize.toFullString()}));
	}
}
