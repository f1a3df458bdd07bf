/*
 * Placeholder card shown in place of an ad, built on AdCardView2. onCreate inflates a tips layout
 * and shows a fixed banner drawable at its own pixel size. setTipsText changes the message, but it
 * needs the text view found in onCreate, so it must be called after onCreate.
 */
package com.zendetra.supers.booster.function.functionad.view.curtain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.functionad.view.AdCardView2;

public class NoAdCard extends AdCardView2 {

	private TextView tipsTextView;
	private ImageView tipsBoyView;

	
	public NoAdCard(Context context) {
		super(context);
	}
	
	/**
	 * tipsResId is a string resource id, resolved through getText.
	 */
	public void setTipsText(int tipsResId) {
		tipsTextView.setText(getText(tipsResId));	
	}
	

    @Override
    protected void onCreate(ViewGroup container) {
        super.onCreate(container);
        setContentView(getInflater().inflate(R.layout.function_ad_card_no_ad_layout, container, false));
        tipsTextView = (TextView) findViewById(R.id.no_ad_tips_view);
        tipsBoyView = (ImageView) findViewById(R.id.tips_boy_view);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.no_gift_banner);
        
        tipsBoyView.setImageDrawable(drawable);
        // Setting width and height to the drawable's intrinsic size shows the image at its natural
        // pixel size, whatever size the layout declared.
        ViewGroup.LayoutParams layoutParams = tipsBoyView.getLayoutParams();
        layoutParams.height = drawable.getIntrinsicHeight();
        layoutParams.width = drawable.getIntrinsicWidth();
        tipsBoyView.setLayoutParams(layoutParams);
    }

    @Override
    protected int getTintColor() {
        return Color.WHITE;
    }
}
