/*
 * Turns Facebook deep-clean scan results into a category row by grouping the scanner's file groups
 * into cache, image, message-image and video items. A FileGroups object must be supplied through
 * setCleanerInfo or initCleaner before any item, size or file getter is called, because those
 * getters dereference it without a null check. Each item getter creates its FacebookItem once and
 * then, on every call, rebuilds that item's file list and size from the current groups. The same
 * item objects are therefore reused but always carry fresh contents. Each size getter sums exactly
 * the groups whose files the matching item getter collects, so an item's size agrees with its file
 * list.
 */
package com.zendetra.supers.booster.function.filecategory.summary;

import android.content.Context;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.deep.facebook.FacebookDeepCleanManager;
import com.zendetra.supers.booster.function.filecategory.deepclean.facebook.FacebookItem;

import java.io.File;
import java.util.ArrayList;

public class FacebookCategoryItem extends CategoryItem {
   private String packageName;
   private FacebookDeepCleanManager.FileGroups cleanerInfo = null;
   private FacebookItem cacheItem;
   private FacebookItem imageItem;
   private FacebookItem messageImageItem;
   private FacebookItem videoItem;

   /**
    * Display style 3 marks this row type for whatever renders the category list.
    */
   public FacebookCategoryItem(int categoryId) {
      super(categoryId);
      this.setDisplayStyle(3);
   }

   /**
    * Loads the same scan result that StorageScanManager reads for category id 1.
    */
   public void initCleaner(Context context) {
      this.setCleanerInfo(CleanManager.getInstance(context).getFacebookScan());
   }

   /**
    * Checks the apps in a fixed order and falls back to the lite package without checking it: if
    * neither the main app nor the messenger is installed, "com.facebook.lite" is returned.
    */
   public String resolvePackageName() {
      BCleanerApplication.getAppContext();
      return CacheManager.getInstance().containsApp("com.facebook.katana")?"com.facebook.katana":(CacheManager.getInstance().containsApp("com.facebook.orca")?"com.facebook.orca":"com.facebook.lite");
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public void setCleanerInfo(FacebookDeepCleanManager.FileGroups cleanerInfo) {
      this.cleanerInfo = cleanerInfo;
   }

   public FacebookItem getCacheItem() {
      if(this.cacheItem == null) {
         // Item id 1; later calls reuse this object and only replace its files and size.
         this.cacheItem = new FacebookItem(1, R.drawable.deep_clean_app_icon, R.string.facebook_deep_clean_title_cache);
      }

      // A new list is built on each call, so the item reflects the groups as they stand now.
      ArrayList<File> files = new ArrayList<>();
      files.addAll(this.cleanerInfo.copyFbStickers().getFiles());
      files.addAll(this.cleanerInfo.copyMgStickers().getFiles());
      files.addAll(this.cleanerInfo.copyFbTemp().getFiles());
      files.addAll(this.cleanerInfo.copyMgTemp().getFiles());
      files.addAll(this.cleanerInfo.copyLocation().getFiles());
      this.cacheItem.setFiles(files);
      // getCacheSize sums the same five groups gathered above.
      this.cacheItem.setSize(this.getCacheSize());
      return this.cacheItem;
   }

   public FacebookItem getImageItem() {
      if(this.imageItem == null) {
         this.imageItem = new FacebookItem(2, R.drawable.deep_clean_img_icon, R.string.facebook_deep_clean_title_fb_img);
      }

      ArrayList<File> files = new ArrayList<>();
      files.addAll(this.cleanerInfo.copyPictures().getFiles());
      files.addAll(this.cleanerInfo.copyPicEdits().getFiles());
      this.imageItem.setFiles(files);
      this.imageItem.setSize(this.getImageSize());
      return this.imageItem;
   }

   public FacebookItem getMessageImageItem() {
      if(this.messageImageItem == null) {
         // Item id 7; this item is not part of the list that getItems returns.
         this.messageImageItem = new FacebookItem(7, R.drawable.deep_clean_img_icon, R.string.facebook_deep_clean_title_message_img);
      }

      ArrayList<File> files = new ArrayList<>();
      files.addAll(this.cleanerInfo.copyPicSaves().getFiles());
      this.messageImageItem.setFiles(files);
      this.messageImageItem.setSize(this.getMessageImageSize());
      return this.messageImageItem;
   }

   public FacebookItem getVideoItem() {
      if(this.videoItem == null) {
         this.videoItem = new FacebookItem(3, R.drawable.deep_clean_video_icon, R.string.facebook_deep_clean_title_message_video);
      }

      ArrayList<File> files = new ArrayList<>();
      // The video item also takes the received-pictures group, and getVideoSize counts that group
      // as well.
      files.addAll(this.cleanerInfo.copyPicReceived().getFiles());
      files.addAll(this.cleanerInfo.copyVideoReceived().getFiles());
      this.videoItem.setFiles(files);
      this.videoItem.setSize(this.getVideoSize());
      return this.videoItem;
   }

   public long getCacheSize() {
      // The total of the five cache groups, in the units their getSize returns.
      return this.cleanerInfo.copyFbStickers().getSize() + this.cleanerInfo.copyMgStickers().getSize() + this.cleanerInfo.copyFbTemp().getSize() + this.cleanerInfo.copyMgTemp().getSize() + this.cleanerInfo.copyLocation().getSize();
   }

   public ArrayList<File> getCacheFiles() {
      // The raw cast requires getFiles to return an ArrayList; any other List type throws
      // ClassCastException here.
      return (ArrayList)this.cleanerInfo.copyFbStickers().getFiles();
   }

   public ArrayList<File> getCacheExtraFiles() {
      return (ArrayList)this.cleanerInfo.copyMgStickers().getFiles();
   }

   public ArrayList<File> getCacheTempFiles() {
      return (ArrayList)this.cleanerInfo.copyFbTemp().getFiles();
   }

   public ArrayList<File> getCacheLogFiles() {
      return (ArrayList)this.cleanerInfo.copyMgTemp().getFiles();
   }

   /**
    * Returns the location group, which also counts toward the cache size.
    */
   public ArrayList<File> getCacheMiscFiles() {
      return (ArrayList)this.cleanerInfo.copyLocation().getFiles();
   }

   public long getImageSize() {
      return this.cleanerInfo.copyPictures().getSize() + this.cleanerInfo.copyPicEdits().getSize();
   }

   public long getMessageImageSize() {
      return this.cleanerInfo.copyPicSaves().getSize();
   }

   public long getVideoSize() {
      return this.cleanerInfo.copyPicReceived().getSize() + this.cleanerInfo.copyVideoReceived().getSize();
   }

   /**
    * Counts up to four groups with a positive size and returns 0 when no scan result is set. For
    * example, cache 10, image 0, message images 5 and video 0 give 2.
    */
   public int getNonEmptyGroupCount() {
      int count = 0;
      if(this.cleanerInfo != null && this.cleanerInfo.getTotalSize() >= 0L) {
         if(this.getCacheSize() > 0L) {
            count = 1;
         }

         if(this.getImageSize() > 0L) {
            ++count;
         }

         if(this.getMessageImageSize() > 0L) {
            ++count;
         }

         if(this.getVideoSize() > 0L) {
            ++count;
         }
      }

      return count;
   }

   public ArrayList<FacebookItem> getItems() {
      return this.buildItems();
   }

   private ArrayList<FacebookItem> buildItems() {
      // Holds three items: cache, image and video. The message-image item is not included, and
      // each call refreshes the contents of all three.
      ArrayList<FacebookItem> items = new ArrayList<>(3);
      items.add(this.getCacheItem());
      items.add(this.getImageItem());
      items.add(this.getVideoItem());
      return items;
   }
}
