/*
 * Shows the running junk total from JunkSizeCalculator in a FloatTitleScrollView and passes each
 * formatted number and unit to an optional SizeListener. It also tints the number, unit and hint
 * text in one theme. The constructor turns on the scan and progress views. Callers then drive
 * progress and animation, call refresh while scanning and finish at the end. After that,
 * refreshSelected also swaps in the selected-items hint, which it only does once finish has run.
 */
package com.zendetra.supers.booster.function.clean.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.view.ContentHolder;
import com.zendetra.supers.booster.view.FloatTitleScrollView;

public class CleanSizeView extends ContentHolder {

	private FloatTitleScrollView scrollView;
	private Context context;
	private SizeListener listener;
	private boolean finished;
	private String mode;

	public CleanSizeView(Context context, View contentView) {
		this.setContentView(contentView);
		// Holds the application context, which outlives any activity passed in; here it is only
		// used to look up a string resource.
		this.context = context.getApplicationContext();
		finished = false;
		// The content view must be a FloatTitleScrollView, or this cast throws ClassCastException.
		scrollView = (FloatTitleScrollView) contentView;
		scrollView.setScanViewVisibility(View.VISIBLE);
		scrollView.setProgressBarVisibility(View.VISIBLE);
		
		// The theme is read once here, so a later theme change does not affect this instance's
		// colouring.
		mode = AppComponents.getInstance().getAppPreferences().getAppTheme();
	}

	public void setListener(SizeListener listener) {
		this.listener = listener;
	}

	public void setSizeText(String type) {

		scrollView.setScanText(type);
	}

	public void setScanProgress(float progress) {
		scrollView.setProgress(progress);
	}

	public void startAnimation() {
		scrollView.startScanAnimation();
	}

	public void refresh() {
		updateSize();
	}

	public void finish() {
		updateSize();
		finished = true;
	}

	/**
	 * Picks the largest unit the byte total reaches. For example, 1,572,864 bytes is at least 1 MB
	 * (1,048,576) and shows "1.5" MB, while 1,500 bytes shows "1" KB because the KB case truncates
	 * to a whole number.
	 */
	private void updateSize() {
	    long KB 	= 1024L;
		long MB 	= KB * KB;
		long GB 	= MB * KB;
		long size 	= JunkSizeCalculator.getTotalSize();
		
		// Default text for totals under 1 KB; larger totals overwrite it in the branches below.
		String text = "" + (int)size;
		String symbol = "B";

        if (size >= GB) {
            // String.format uses the default locale, so the decimal separator can be a comma.
            text = String.format("%.2f", (float) size / GB);
            symbol = "GB";
        }
        else if (size >= MB) {
            text = String.format("%.1f", (float) size / MB);
            symbol = "MB";
        }
        else if (size >= KB) {
            text = "" + (int)((float) size / KB);
            symbol = "KB";
        }
		
		scrollView.setNumberText(text);
		scrollView.setUnitText(symbol);
		
		// Colours change only for this theme value; other themes keep whatever colours the view
		// already has.
		if(mode.equals("com.zendetra.supers.booster.internal.simple")) {
			 TextView textViewNumber = scrollView.getTextViewNumber();
	            TextView textViewUnit = scrollView.getTextViewUnit();
	            TextView textViewSuggest = scrollView.getTextViewSuggest();
	            
	            // 300*MB is 314,572,800 bytes. Totals from 20 MB (20,971,520 bytes) up to that get
	            // the middle colour, and smaller totals get the last one.
	            if(size >= 300*MB) { // 300
	            	textViewNumber.setTextColor(0xffed5565);
	            	textViewUnit.setTextColor(0xffed5565);
	            	textViewSuggest.setTextColor(0xffed5565);
	            } else if (size >= 20*MB) { // 20
	            	textViewNumber.setTextColor(0xfffa904a);
	            	textViewUnit.setTextColor(0xfffa904a);
	            	textViewSuggest.setTextColor(0xfffa904a);
	            } else {
	            	textViewNumber.setTextColor(0xffffffff);
	            	textViewUnit.setTextColor(0xffffffff);
	            	textViewSuggest.setTextColor(0xffffffff);
	            }
		}
		

		// The listener receives the same text and unit just displayed; its second parameter
		// carries the unit even though it is named size.
		if (listener != null) {
			listener.onSizeChanged(text, symbol);
		}
	}

	public void refreshSelected() {
		updateSize();
		if (finished) {
			scrollView.setSuggestText(context.getText(R.string.clean_main_selected));
		}
	}

	public interface SizeListener {
		void onSizeChanged(String text, String size);
	}

}
