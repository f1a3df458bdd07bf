/*
 * Lays out the game rows once they have been built. It stores them on the zone and attaches rows
 * to the zone's container as the games fill them. It then finishes the last row with a cell that
 * reflects the zone state.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.util.SparseArray;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.common.ResultCallback;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

class GameZoneRowsCallback implements ResultCallback<Void, SparseArray<GameRowView>> {
  final GameZoneView zone;

  GameZoneRowsCallback(GameZoneView zone) {
    this.zone = zone;
  }

  @Override // com.zendetra.supers.booster.common.ResultCallback
  public void onResult(Void param, SparseArray<GameRowView> data) {
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; this one params object, with a 14dp bottom
    // margin, is shared by every row attached below.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
    params.setMargins(0, 0, 0, DrawUtil.dip2px(14.0f));
    zone.rows = data;
    GameRowView rowView = zone.rows.get(0);
    zone.rowContainer.addView(rowView, params);
    int innerCount = 0;
    // Fill the current row while it has room, otherwise move on to the next row
    for (int i = 0; i < zone.games.size(); i++) {
      GameRowView currentRow = zone.rows.get(innerCount);
      if (currentRow.getNum() >= 1) {
        currentRow.addGame(zone.games.get(i), zone.state);
      } else {
        innerCount++;
        GameRowView nextRow = zone.rows.get(innerCount);
        zone.rowContainer.addView(nextRow, params);
        nextRow.addGame(zone.games.get(i), zone.state);
      }
    }
    // The last row is picked by rowCount, not by how many rows the loop used, and it is attached
    // here only when getNum() is 2 and it has no parent yet.
    GameRowView lastRow = zone.rows.get(zone.rowCount - 1);
    if (lastRow.getNum() == 2 && lastRow.getParent() == null) {
      zone.rowContainer.addView(lastRow, params);
    }
    lastRow.addCellWithState(zone.state);
  }
}
