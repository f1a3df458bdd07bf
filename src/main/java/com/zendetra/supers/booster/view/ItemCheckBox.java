package com.zendetra.supers.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The check box of an item row, drawn with the app's own unchecked and checked images. The row's
 * click listener sets the new state.
 */
public class ItemCheckBox extends ImageView {

    private boolean checked;
    private int uncheckedRes;
    private int checkedRes;

    public ItemCheckBox(Context context) {
        super(context);
    }

    public ItemCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageRes(int uncheckedRes, int checkedRes) {
        this.uncheckedRes = uncheckedRes;
        this.checkedRes = checkedRes;
        showState();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        showState();
    }

    public boolean isChecked() {
        return checked;
    }

    private void showState() {
        int res = checked ? checkedRes : uncheckedRes;
        if (res != 0) {
            setImageResource(res);
        }
    }
}
