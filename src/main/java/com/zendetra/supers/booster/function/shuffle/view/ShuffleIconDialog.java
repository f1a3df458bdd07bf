/*
 * Dialog card built from XML. Once inflated, it finds its background, icon, title, star rating,
 * content text, ok button and ad-choice container, and exposes each through a getter so callers
 * can fill them in. If it is built with the plain constructor and never inflated, onFinishInflate
 * does not run and every getter returns null.
 */
package com.zendetra.supers.booster.function.shuffle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class ShuffleIconDialog extends LinearLayout {

    private ImageView backgroundImage;
    private ImageView iconImage;
    private TextView titleView;
    private StarView starView;
    private TextView contentView;
    private ShuffleButton okButton;
    private RelativeLayout adChoiceLayout;
    public ShuffleIconDialog(Context context) {
        super(context);
    }

    public ShuffleIconDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each cast must match the view type declared for that id in the layout, or it throws here
        // during inflation.
        backgroundImage=(ImageView)findViewById(R.id.background_img);
        iconImage=(ImageView)findViewById(R.id.icon_img);
        titleView=(TextView)findViewById(R.id.title_text);
        starView=(StarView)findViewById(R.id.rating_star);
        contentView=(TextView)findViewById(R.id.content_text);
        okButton=(ShuffleButton) findViewById(R.id.ok_button);
        adChoiceLayout=(RelativeLayout)findViewById(R.id.adchoice);
    }

    public RelativeLayout  getmAdChoice(){
        return adChoiceLayout;
    }

    public ImageView getBackgroundView(){
        return backgroundImage;
    }
    public ImageView getIconView(){
        return iconImage;
    }
    public TextView getTitleView(){
        return titleView;
    }
    public StarView getStarView(){
        return starView;
    }
    /**
     * The ShuffleButton is returned typed as Button, so calling setOnClickButton needs a cast
     * back.
     */
    public Button getButton(){
        return okButton;
    }
    public TextView getContentTextView(){
        return contentView;
    }
}
