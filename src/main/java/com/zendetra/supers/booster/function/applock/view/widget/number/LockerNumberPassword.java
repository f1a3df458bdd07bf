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

/**
 * PIN pad of twelve cells. Each cell carries a value: 0 to 9 for digits, 10 for back and 11 for
 * delete.
 */
public class LockerNumberPassword extends LockerBasePassword implements LockerListener, LockerNumberPasswordCell.OnCellClickListener {
    private List<LockerNumberPasswordCell> cells;

    public LockerNumberPassword(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Binds the digits in natural order once the child cells exist. Cells looked up before
     * inflation would be null.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        setShowNumberOrder(null);
    }

    public void setVisible(int paramInt1, int paramInt2) {
        findViewById(paramInt1).setVisibility(paramInt2);
    }

    /**
     * Clears any pressed background and re-enables every cell, including back and delete. Does
     * nothing before the cells are bound.
     */
    public void onInputModeChanged(boolean paramBoolean) {
        super.onInputModeChanged(paramBoolean);
        if (this.cells != null) {
            for (LockerNumberPasswordCell lockerNumberPasswordCell : this.cells) {
                lockerNumberPasswordCell.resetImage();
                lockerNumberPasswordCell.setEnabled(true);
            }
            postInvalidate();
        }
    }

    /**
     * Entry i is the digit shown and entered by key number i. For example, {3, 0, ...} makes key
     * number0 show and enter 3. A non-null array needs at least ten entries, or indexing fails.
     * Null selects the order 0 to 9.
     */
    public void setShowNumberOrder(int... paramVarArgs) {
        // Clearing first keeps the list at twelve cells when the order is set again.
        if (this.cells == null) {
            this.cells = new ArrayList();
        } else {
            this.cells.clear();
        }
        if (paramVarArgs == null)
            paramVarArgs = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        bindCell(R.id.number0, paramVarArgs[0]);
        bindCell(R.id.number1, paramVarArgs[1]);
        bindCell(R.id.number2, paramVarArgs[2]);
        bindCell(R.id.number3, paramVarArgs[3]);
        bindCell(R.id.number4, paramVarArgs[4]);
        bindCell(R.id.number5, paramVarArgs[5]);
        bindCell(R.id.number6, paramVarArgs[6]);
        bindCell(R.id.number7, paramVarArgs[7]);
        bindCell(R.id.number8, paramVarArgs[8]);
        bindCell(R.id.number9, paramVarArgs[9]);
        // values 10 and 11 mark the back and delete keys
        bindCell(R.id.back, 10);
        bindCell(R.id.edit_delete, 11);
    }

    /**
     * The theme is read on every call, so rebinding picks up the current theme. The id must name a
     * LockerNumberPasswordCell in this layout.
     */
    public void bindCell(int paramInt1, int paramInt2) {
        LockerNumberPasswordCell lockerNumberPasswordCell = (LockerNumberPasswordCell) findViewById(paramInt1);
        LockerTheme lockerTheme = LockerThemeManager.getInstance().getTheme();
        lockerNumberPasswordCell.setRes(this, lockerTheme.getNumberDrawable(paramInt2), lockerTheme.getPwdNumberBg(paramInt2), lockerTheme.getPwdNumberBgPress(paramInt2), paramInt2, lockerTheme.isKeyboardHidden());
        this.cells.add(lockerNumberPasswordCell);
    }

    /**
     * Values 10 and 11 are handled here. Any other value is appended as its decimal text.
     */
    public void onCellClick(int paramInt) {
        switch (paramInt) {
            case 10:
                if (this.lockerListener != null)
                    this.lockerListener.onVisibilityChanged(true);
                break;
            case 11:
                this.passwordInput.delete();
                break;
            default:
                this.passwordInput.append("" + paramInt);
                break;
        }
    }

    /**
     * Back and delete are skipped, so the user can still erase or leave while the digit keys are
     * disabled.
     */
    public void setEnable(boolean paramBoolean) {
        if (this.cells != null) {
            for (LockerNumberPasswordCell lockerNumberPasswordCell : this.cells) {
                if (lockerNumberPasswordCell.getValue() == 10 || lockerNumberPasswordCell.getValue() == 11)
                    continue;
                lockerNumberPasswordCell.setEnabled(paramBoolean);
            }
        }
    }
}
