/*
 * Passes duplicate-photo scan start and finish into the StorageScanManager that created it by
 * writing that manager's package-private fields directly.
 */
package com.zendetra.supers.booster.function.filecategory.summary;

import com.zendetra.supers.booster.function.photo.DuplicatePhotoManager;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;

class ScanCallback implements DuplicatePhotoManager.DuplicateScanListener {
   final StorageScanManager manager;

   ScanCallback(StorageScanManager manager) {
      this.manager = manager;
   }

   @Override
   public void onScanFinished() {
      // The flag must be set before the update, because obtainCategoryItem reads the final photo
      // list only when duplicateReady is true.
      manager.duplicateReady = true;
      manager.updateCategories(0);
   }

   @Override
   public void onScanStarted() {
      // Clears the running count so a new scan does not show the previous total.
      manager.duplicateCount = 0;
   }

   /**
    * Per-photo progress is not used; the running count comes from PhotoGroup events that
    * StorageScanManager handles.
    */
   @Override
   public void onPhotoScanned(PhotoBean photo, int current, int total) {
   }
}
