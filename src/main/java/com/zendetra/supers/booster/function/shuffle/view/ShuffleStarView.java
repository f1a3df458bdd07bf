/*
 * IconButton subclass that adds nothing; its three constructors only pass the context, attributes
 * and default style to the parent.
 */
package com.zendetra.supers.booster.function.shuffle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zendetra.supers.booster.activity.ui.IconButton;

public class ShuffleStarView extends IconButton {

    public ShuffleStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShuffleStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShuffleStarView(Context context) {
        super(context);
    }

}
