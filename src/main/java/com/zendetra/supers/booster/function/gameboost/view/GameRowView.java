package com.zendetra.supers.booster.function.gameboost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;

/**
 * One row of the game box with room for two cells.
 */
public class GameRowView extends LinearLayout {
    static final int CELLS = 2;
    private int boxType;

    public GameRowView(Context context) {
        super(context);
    }

    public GameRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameBoxType(int boxType) {
        this.boxType = boxType;
    }

    /**
     * Free places left in this row.
     */
    public int getNum() {
        return CELLS - getChildCount();
    }

    public void addGame(GameBoostItem game, int state) {
        addCell(new GameCellView(getContext(), game, state, boxType));
    }

    /**
     * Adds the "add game" cell; in edit mode there is none.
     */
    public void addCellWithState(int state) {
        if (state != 2 && getNum() > 0) {
            addCell(new GameCellView(getContext(), null, state, boxType));
        }
    }

    private void addCell(GameCellView cell) {
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        addView(cell, params);
    }
}
