package com.zendetra.supers.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A select box whose state is a number: 0 none, 1 some, 2 all selected, each with its own image.
 */
public class GroupSelectBox2 extends ImageView {

    private final int[] stateRes = new int[3];
    private int state;

    public GroupSelectBox2(Context context) {
        super(context);
    }

    public GroupSelectBox2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSource(int noneRes, int multRes, int allRes) {
        stateRes[0] = noneRes;
        stateRes[1] = multRes;
        stateRes[2] = allRes;
        showState();
    }

    /**
     * A state outside 0..2 is kept but shows no new image.
     */
    public void setState(int state) {
        this.state = state;
        showState();
    }

    public int getState() {
        return state;
    }

    private void showState() {
        if (state >= 0 && state < stateRes.length && stateRes[state] != 0) {
            setImageResource(stateRes[state]);
        }
    }
}
