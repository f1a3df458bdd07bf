/*
 * Handles a click on a game cell by reading the cell's gameInfo at click time and removing that
 * game through the GameBoxManager held by AppComponents.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.view.View;

import com.zendetra.supers.booster.core.AppComponents;

class GameCellClickListener implements View.OnClickListener {
    
    final GameCellView cell;
    
    GameCellClickListener(GameCellView cell) {
        this.cell = cell;
    }
    
    @Override
    public void onClick(View v) {
        AppComponents.getInstance().getGameBoxManager().removeGameItem(cell.gameInfo);
    }
}
