/*
 * Runs the album deletion when the fragment's confirm dialog closes with confirmation, then
 * reports the "spa_pic_del" statistic. A cancelled dismissal does nothing.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class DeleteConfirmListener implements ConfirmDialog.DismissListener {
    final AlbumListFragment fragment;

    DeleteConfirmListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        if (confirmed) {
            this.fragment.deleteSelectedAlbums();
            StatisticsReporter.report("spa_pic_del");
        }
    }
}
