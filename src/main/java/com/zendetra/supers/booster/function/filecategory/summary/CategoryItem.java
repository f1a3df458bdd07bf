/*
 * Holds the display data for one storage category row: icon and title values, two long values,
 * three int slots, a storage info reference, a file type and a selectable flag. The category id is
 * fixed at construction and has no setter, while every other field is changed through setters.
 * Subclasses add category-specific data and set their own display style.
 */
package com.zendetra.supers.booster.function.filecategory.summary;

import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.SizeInfo;

public class CategoryItem {
   /**
    * Stays 0 here; the picture subclass sets 1 and the Facebook subclass sets 3 in their
    * constructors.
    */
   private int displayStyle = 0;
   private int initialId = -1;
   /**
    * StorageScanManager finds existing rows by comparing this id, so it must stay unique within
    * its list.
    */
   private int categoryId = -1;
   private int bannerIcon = -1;
   private int circleIcon = -1;
   /**
    * Each int slot starts at -1 and holds whatever the caller sets; StorageScanManager stores
    * drawable and string resource ids in them.
    */
   private int title = -1;
   /**
    * For the media rows, StorageScanManager puts the scanner's fileCount into totalSize and the
    * scanner's byte total into selectedSize.
    */
   private long totalSize = 0L;
   private long selectedSize = 0L;
   private int checkedCount = -1;
   private int selectedCount = -1;
   private int itemCount = -1;
   private SizeInfo storageInfo = null;
   private FileType fileType = null;
   /**
    * Defaults to true; StorageScanManager sets it to false once the scan behind the row has
    * finished.
    */
   private boolean selectable = true;

   public CategoryItem(int categoryId) {
      this.initialId = categoryId;
      this.categoryId = categoryId;
   }

   public int getCircleIcon() {
      return this.circleIcon;
   }

   public void setCircleIcon(int circleIcon) {
      this.circleIcon = circleIcon;
   }

   public int getBannerIcon() {
      return this.bannerIcon;
   }

   public void setBannerIcon(int bannerIcon) {
      this.bannerIcon = bannerIcon;
   }

   public int getTitle() {
      return this.title;
   }

   public void setTitle(int title) {
      this.title = title;
   }

   public long getTotalSize() {
      return this.totalSize;
   }

   public void setTotalSize(long totalSize) {
      this.totalSize = totalSize;
   }

   public long getSelectedSize() {
      return this.selectedSize;
   }

   public void setSelectedSize(long selectedSize) {
      this.selectedSize = selectedSize;
   }

   public int getCheckedCount() {
      return this.checkedCount;
   }

   public void setCheckedCount(int checkedCount) {
      this.checkedCount = checkedCount;
   }

   public int getSelectedCount() {
      return this.selectedCount;
   }

   public void setSelectedCount(int selectedCount) {
      this.selectedCount = selectedCount;
   }

   public int getItemCount() {
      return this.itemCount;
   }

   public void setItemCount(int itemCount) {
      this.itemCount = itemCount;
   }

   public int getDisplayStyle() {
      return this.displayStyle;
   }

   public void setDisplayStyle(int displayStyle) {
      this.displayStyle = displayStyle;
   }

   public void setStorageInfo(SizeInfo storageInfo) {
      this.storageInfo = storageInfo;
   }

   public int getCategoryId() {
      return this.categoryId;
   }

   public FileType getFileType() {
      return this.fileType;
   }

   public void setFileType(FileType fileType) {
      this.fileType = fileType;
   }

   public boolean isSelectable() {
      return this.selectable;
   }

   public void setSelectable(boolean selectable) {
      this.selectable = selectable;
   }
}
