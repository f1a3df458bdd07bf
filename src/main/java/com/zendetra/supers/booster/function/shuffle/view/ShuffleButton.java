/*
 * Button that also calls an optional no-argument ClickListener each time a click is performed.
 */
package com.zendetra.supers.booster.function.shuffle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ShuffleButton extends Button {
    private ClickListener clickListener;

    public ShuffleButton(Context context) {
        super(context);
    }

    public ShuffleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // The standard click handling runs first and the extra listener, if set, runs after it;
        // the value returned is always the one from super.
        boolean result = super.performClick();
        if (clickListener != null) {
            clickListener.onClick();
        }
        return result;
    }

    public interface ClickListener {
        void onClick();
    }

    public void setOnClickButton(ClickListener listener) {
        this.clickListener = listener;
    }
}
