package com.zendetra.supers.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The check box of a group row: it shows whether none, some or all of the group's items are
 * selected, with one image for each state. The row's click listener decides the next state.
 */
public class GroupSelectBox extends ImageView {

    public enum SelectState {
        NONE_SELECTED, MULT_SELECTED, ALL_SELECTED
    }

    private SelectState state = SelectState.NONE_SELECTED;
    private int noneRes;
    private int multRes;
    private int allRes;

    public GroupSelectBox(Context context) {
        super(context);
    }

    public GroupSelectBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The images for none, some and all selected.
     */
    public void setImageSource(int noneRes, int multRes, int allRes) {
        this.noneRes = noneRes;
        this.multRes = multRes;
        this.allRes = allRes;
        showState();
    }

    public void setState(SelectState state) {
        this.state = state;
        showState();
    }

    public SelectState getState() {
        return state;
    }

    private void showState() {
        int res = state == SelectState.ALL_SELECTED ? allRes
                : state == SelectState.MULT_SELECTED ? multRes : noneRes;
        if (res != 0) {
            setImageResource(res);
        }
    }
}
