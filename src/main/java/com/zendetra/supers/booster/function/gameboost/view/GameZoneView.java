package com.zendetra.supers.booster.function.gameboost.view;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;

import java.util.List;

/**
 * The rows of the game box. Rows are inflated off the main thread; GameZoneRowsCallback then fills
 * them in order and adds the "add game" cell after the last game.
 */
public class GameZoneView extends LinearLayout {
    final List<GameBoostItem> games;
    final int state;
    final int boxType;
    final Activity activity;
    final LinearLayout rowContainer;
    SparseArray<GameRowView> rows;
    int rowCount;

    GameZoneView(Context context, List<GameBoostItem> games, int state, int boxType, Activity activity) {
        super(context);
        setOrientation(VERTICAL);
        this.games = games;
        this.state = state;
        this.boxType = boxType;
        this.activity = activity;
        this.rowContainer = this;
    }

    /**
     * One row more than the games fill, so the "add game" cell always has a place: 4 games in
     * rows of 2 give 3 rows.
     */
    void loadRows() {
        rowCount = games.size() / GameRowView.CELLS + 1;
        new RowsLoadTask(this, rowCount, new GameZoneRowsCallback(this)).execute();
    }
}
