package com.zendetra.supers.booster.function.rate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

/**
 * A rate dialog stage: a notice and a no and a yes button below it. The main stage is this view
 * itself; the rating and feedback stages extend it.
 */
public class RateMainDialogView extends LinearLayout implements View.OnClickListener {
    private TextView contentText;
    private TextView leftButton;
    private TextView rightButton;
    private RateDialogClickListener listener;

    public RateMainDialogView(Context context) {
        super(context);
    }

    public RateMainDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentText = (TextView) findViewById(R.id.rate_dialog_content_text);
        leftButton = (TextView) findViewById(R.id.rate_dialog_left_btn);
        rightButton = (TextView) findViewById(R.id.rate_dialog_right_btn);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setContentText(CharSequence text) {
        contentText.setText(text);
    }

    public void setLeftBottomText(CharSequence text) {
        leftButton.setText(text);
    }

    public void setRightBottomText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setDialogClickListener(RateDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == rightButton) {
            listener.onYes();
        } else {
            listener.onNo();
        }
    }
}
