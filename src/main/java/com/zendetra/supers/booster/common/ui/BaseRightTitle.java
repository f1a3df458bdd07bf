package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

/**
 * A title bar whose back arrow carries the title text, with room at the right end for the
 * screen's own buttons (a RightTileWithTwoBtn or a text button).
 */
public class BaseRightTitle extends LinearLayout implements View.OnClickListener {

    /**
     * Told when the back arrow or its text is tapped.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }

    private final TextView backView;
    private final LinearLayout rightContainer;
    private OnBackClickListener backListener;

    public BaseRightTitle(Context context) {
        this(context, null);
    }

    public BaseRightTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.common_title_background));
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);

        backView = new TextView(context);
        backView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.actionbar_back, 0, 0, 0);
        backView.setCompoundDrawablePadding(padding / 2);
        backView.setPadding(padding, 0, padding, 0);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        backView.setSingleLine(true);
        backView.setOnClickListener(this);
        addView(backView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        rightContainer = new LinearLayout(context);
        rightContainer.setOrientation(HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        if (backListener != null) {
            backListener.onBackClick();
        }
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        backListener = listener;
    }

    public void setBackText(int resId) {
        backView.setText(resId);
    }

    public void setBackText(CharSequence text) {
        backView.setText(text);
    }

    public void setBackgroundTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Adds a view at the right end, after the ones already there.
     */
    public void addRightView(View view) {
        rightContainer.addView(view);
    }

    /**
     * Makes view the only one at the right end.
     */
    public void setRightView(View view) {
        rightContainer.removeAllViews();
        addRightView(view);
    }
}
