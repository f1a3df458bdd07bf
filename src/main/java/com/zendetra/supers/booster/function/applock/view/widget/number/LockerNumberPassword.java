/*
 * Builds the ten-digit lock keypad from twelve cells and turns their taps into password edits. At
 * inflation it binds each cell to a value and theme images, where digit views can be given a
 * shuffled order and two extra cells carry the values 10 and 11. Taps come back through
 * onCellClick, which appends a digit, deletes one, or notifies the locker listener. The cells list
 * is the shared state that input-mode resets and setEnable walk over.
 */
package com.zendetra.supers.booster.function.applock.view.widget.number;

import android.content.Context;
import android.util.AttributeSet;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.theme.LockerTheme;
import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;
import com.zendetra.supers.booster.function.applock.view.widget.LockerBasePassword;
import com.zendetra.supers.booster.function.applock.view.widget.LockerListener;

import java.util.ArrayList;
import java.util.List;

public class LockerNumberPassword extends LockerBasePassword implements LockerListener, LockerNumberPasswordCell.OnCellClickListener {
    private List<LockerNumberPasswordCell> cells;

    public LockerNumberPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cells can only be looked up after inflation, so the default order is bound here.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        setShowNumberOrder(null);
    }

    public void setVisible(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
    }

    /**
     * Restores every cell, including back and delete, to its normal image and re-enables it,
     * undoing setEnable(false).
     */
    public void onInputModeChanged(boolean inputMode) {
        super.onInputModeChanged(inputMode);
        if (this.cells != null) {
            for (LockerNumberPasswordCell lockerNumberPasswordCell : this.cells) {
                lockerNumberPasswordCell.resetImage();
                lockerNumberPasswordCell.setEnabled(true);
            }
            postInvalidate();
        }
    }

    /**
     * Rebinds all cells; clearing the list first keeps a second call from doubling entries. The
     * order must hold at least ten values: order[i] is the digit shown on the view with id
     * numberi, so passing 3,1,... puts the digit 3 on the first key.
     */
    public void setShowNumberOrder(int... order) {
        if (this.cells == null) {
            this.cells = new ArrayList();
        } else {
            this.cells.clear();
        }
        if (order == null)
            order = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        bindCell(R.id.number0, order[0]);
        bindCell(R.id.number1, order[1]);
        bindCell(R.id.number2, order[2]);
        bindCell(R.id.number3, order[3]);
        bindCell(R.id.number4, order[4]);
        bindCell(R.id.number5, order[5]);
        bindCell(R.id.number6, order[6]);
        bindCell(R.id.number7, order[7]);
        bindCell(R.id.number8, order[8]);
        bindCell(R.id.number9, order[9]);
        // values 10 and 11 mark the back and delete keys
        bindCell(R.id.back, 10);
        bindCell(R.id.edit_delete, 11);
    }

    /**
     * The theme is read on each call, so rebinding picks up the current theme's digit image,
     * backgrounds and keyboard flag for this value. The view must exist and be a
     * LockerNumberPasswordCell or the cast fails.
     */
    public void bindCell(int viewId, int value) {
        LockerNumberPasswordCell lockerNumberPasswordCell = (LockerNumberPasswordCell) findViewById(viewId);
        LockerTheme lockerTheme = LockerThemeManager.getInstance().getTheme();
        lockerNumberPasswordCell.setRes(this, lockerTheme.getNumberDrawable(value), lockerTheme.getPwdNumberBg(value), lockerTheme.getPwdNumberBgPress(value), value, lockerTheme.isKeyboardHidden());
        this.cells.add(lockerNumberPasswordCell);
    }

    /**
     * Receives the value from the tapped cell. For example, a tap on the cell bound to 7 appends
     * the text "7" to the password input.
     */
    public void onCellClick(int value) {
        switch (value) {
            case 10:
                // The back key only reports a visibility change when a listener has been set.
                if (this.lockerListener != null)
                    this.lockerListener.onVisibilityChanged(true);
                break;
            case 11:
                this.passwordInput.delete();
                break;
            default:
                this.passwordInput.append("" + value);
                break;
        }
    }

    /**
     * Back and delete are skipped so the user can still leave or erase once digit entry is locked.
     */
    public void setEnable(boolean enabled) {
        if (this.cells != null) {
            for (LockerNumberPasswordCell lockerNumberPasswordCell : this.cells) {
                if (lockerNumberPasswordCell.getValue() == 10 || lockerNumberPasswordCell.getValue() == 11)
                    continue;
                lockerNumberPasswordCell.setEnabled(enabled);
            }
        }
    }
}
