/*
 * Image and text notice whose children are found after inflation. Callers then set them by
 * resource id, show or hide the text, and fade both together.
 */
package com.zendetra.supers.booster.function.shuffle.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class ShuffleNoNetWorkView extends RelativeLayout {
    private ImageView imageView;
    private TextView textView;

    public ShuffleNoNetWorkView(Context context) {
        // Both shorter constructors chain to the three-argument one with null attributes and a
        // zero style.
        this(context, null);
    }

    public ShuffleNoNetWorkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShuffleNoNetWorkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.shuffle_no_network_img);
        textView = (TextView) findViewById(R.id.shuffle_no_network_text);
    }

    public void setNoticeText(int resId){
        textView.setText(resId);
    }

    public void setImagRes(int resId){
        imageView.setImageResource(resId);
    }

    public void setFadeProgress(float fade){
        // fade maps to alpha and is cut down to a whole number, so 0.5 gives 127 and 1 gives 255;
        // the text stays white while its alpha follows the image.
        int alpha = (int)(255 * fade);
        imageView.setAlpha(alpha);

        textView.setTextColor(Color.argb(alpha,255,255,255));
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setTextViewVisiable(int viewCtrl){
        textView.setVisibility(viewCtrl);
    }
}
