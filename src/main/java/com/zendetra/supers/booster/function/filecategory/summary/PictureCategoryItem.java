/*
 * Extends the category row with duplicate-photo data for the picture category: a count, a byte
 * total, a unit string id, up to three preview paths and an enabled flag. StorageScanManager fills
 * all of these. Display style 1 is set on construction.
 */
package com.zendetra.supers.booster.function.filecategory.summary;

public class PictureCategoryItem extends CategoryItem {
   private int duplicateCount = 0;
   private long duplicateSize = 0L;
   private int duplicateUnit = 0;
   /**
    * Starts as three null slots. StorageScanManager replaces it with a new three-slot array, and
    * any slot it does not fill stays null.
    */
   private String[] previewNames = new String[3];
   /**
    * StorageScanManager sets this to the opposite of its duplicateReady flag, so it turns false
    * once the duplicate scan has finished.
    */
   private boolean duplicateEnabled = true;

   public PictureCategoryItem(int categoryId) {
      super(categoryId);
      this.setDisplayStyle(1);
   }

   public int getDuplicateCount() {
      return this.duplicateCount;
   }

   public void setDuplicateCount(int duplicateCount) {
      this.duplicateCount = duplicateCount;
   }

   public String[] getPreviewNames() {
      return this.previewNames;
   }

   public void setPreviewNames(String[] previewNames) {
      this.previewNames = previewNames;
   }

   public int getDuplicateUnit() {
      return this.duplicateUnit;
   }

   public void setDuplicateUnit(int duplicateUnit) {
      this.duplicateUnit = duplicateUnit;
   }

   public boolean isDuplicateEnabled() {
      return this.duplicateEnabled;
   }

   public void setDuplicateEnabled(boolean duplicateEnabled) {
      this.duplicateEnabled = duplicateEnabled;
   }

   public long getDuplicateSize() {
      return this.duplicateSize;
   }

   public void setDuplicateSize(long duplicateSize) {
      this.duplicateSize = duplicateSize;
   }
}
