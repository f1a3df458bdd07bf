/*
 * Builds a fixed number of game row views through AsyncTaskBase and hands them to a callback.
 * Nothing is handed over if the owning activity is already finishing when the work completes.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.util.SparseArray;
import android.view.LayoutInflater;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.ResultCallback;

class RowsLoadTask extends AsyncTaskBase<Void, Void, SparseArray<GameRowView>> {
  final ResultCallback callback;
  final int rowCount;
  final GameZoneView zone;

  RowsLoadTask(GameZoneView zone, int rowCount, ResultCallback callback) {
    this.zone = zone;
    this.rowCount = rowCount;
    this.callback = callback;
  }

  @Override // com.zendetra.supers.booster.async.AsyncTaskBase
  protected SparseArray<GameRowView> doInBackground(Void... params) {
    SparseArray<GameRowView> ret = new SparseArray<>();
    for (int i = 0; i < rowCount; i++) {
      // Inflated with the application context and no parent, so its layout params come from
      // whatever code later attaches the row.
      GameRowView view = (GameRowView) LayoutInflater.from(BCleanerApplication.getAppContext()).inflate(R.layout.games_row_layout, null, false);
      view.setGameBoxType(zone.boxType);
      // Keys run from 0 to rowCount-1, and GameZoneRowsCallback reads the rows back by these
      // indexes.
      ret.append(i, view);
    }
    return ret;
  }

  @Override // com.zendetra.supers.booster.async.AsyncTaskBase
  protected void onPostExecute(SparseArray<GameRowView> data) {
    // If the activity is finishing, the rows are dropped and the callback never runs.
    if (!zone.activity.isFinishing()) {
      callback.onResult(null, data);
    }
  }
}
