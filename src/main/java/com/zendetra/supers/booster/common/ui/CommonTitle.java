package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

/**
 * The title bar of most screens: a back arrow with the title beside it, and an optional extra
 * button at the right end. Taps go to the listeners the screen sets.
 */
public class CommonTitle extends LinearLayout implements View.OnClickListener {

    /**
     * Told when the back arrow or the title is tapped.
     */
    public interface TitleBackListener {
        void onBack();
    }

    /**
     * Told when the extra button is tapped.
     */
    public interface OnExtraListener {
        void onExtraClick();
    }

    private final View backView;
    private final TextView titleView;
    private final ImageView extraView;
    private TitleBackListener backListener;
    private OnExtraListener extraListener;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.common_title_background));
        }
        LayoutInflater.from(context).inflate(R.layout.common_title_layout, this, true);
        backView = findViewById(R.id.common_title_back_and_text);
        titleView = (TextView) findViewById(R.id.common_title_text);
        extraView = (ImageView) findViewById(R.id.common_title_extra_btn);
        backView.setOnClickListener(this);
        extraView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == extraView) {
            if (extraListener != null) {
                extraListener.onExtraClick();
            }
        } else if (backListener != null) {
            backListener.onBack();
        }
    }

    public void setOnBackListener(TitleBackListener listener) {
        backListener = listener;
    }

    public void setOnExtraListener(OnExtraListener listener) {
        extraListener = listener;
    }

    public void setTitleName(int resId) {
        titleView.setText(resId);
    }

    public void setTitleName(CharSequence name) {
        titleView.setText(name);
    }

    /**
     * For screens whose own background shows behind the title.
     */
    public void setBackGroundTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Shows the extra button with the given image.
     */
    public void setExtraBtn(int drawableRes) {
        extraView.setImageResource(drawableRes);
        extraView.setVisibility(VISIBLE);
    }

    public void setExtraBtnVisibility(int visibility) {
        extraView.setVisibility(visibility);
    }

    public void setExtraBtnEnabled(boolean enabled) {
        extraView.setEnabled(enabled);
    }

    /**
     * alpha runs from 0 (hidden) to 255 (opaque).
     */
    public void setExtraBtnAlpha(int alpha) {
        extraView.setImageAlpha(alpha);
    }

    public void setExtraBtnColorFilter(int color, PorterDuff.Mode mode) {
        extraView.setColorFilter(color, mode);
    }
}
