package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

/**
 * What a list shows when it has no rows: a centred tip that says why.
 */
public class CommonEmptyView extends TextView {

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(getResources().getColor(R.color.common_item_name));
    }

    public void setTips(int resId) {
        setText(resId);
    }
}
