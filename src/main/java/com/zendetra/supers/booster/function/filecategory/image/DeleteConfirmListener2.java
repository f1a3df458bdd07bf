/*
 * Handles the album's delete confirmation closing: only an OK dismissal deletes the ticked images,
 * refreshes the grid and title, reports a statistics event and resets the right title button.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class DeleteConfirmListener2 implements ConfirmDialog.DismissListener {
  final ImageAlbumFragment outer;
  /**
   * Captured when the dialog opened; it decides the event name, so 1 reports a single delete and
   * any other count reports a bulk delete.
   */
  final int selectedCount;

  DeleteConfirmListener2(ImageAlbumFragment outer, int selectedCount) {
    this.outer = outer;
    this.selectedCount = selectedCount;
  }

  @Override
  public void onDismissed(boolean isOk) {
    if (isOk) {
      outer.deleteSelected();
      outer.refreshAfterDelete();

      StatisticsReporter.report(selectedCount == 1 ? "spa_pic_ind_del" : "spa_pic_bulk_del");
      outer.rightTitleView.setRightTrans(true);
    }
  }
}
