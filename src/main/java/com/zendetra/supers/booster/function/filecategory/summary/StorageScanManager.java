/*
 * Builds and maintains the list of storage category rows: pictures, optional Facebook and WhatsApp
 * deep-clean rows, music, video, APKs and big files. The constructor registers on the application
 * event bus and fills the list immediately. startScan then refreshes the file scanner and starts
 * the duplicate-photo scan, and unregister detaches from both the bus and the scan controller. Bus
 * events and the scan callback refresh some or all rows through obtainCategoryItem, which reuses
 * or creates each item and rewrites its fields, before storage totals are reloaded and a
 * FileCategoryMarker is posted. The flags scanFinished, duplicateReady and bigFileScanned set each
 * row's selectable and duplicate-enabled values.
 */
package com.zendetra.supers.booster.function.filecategory.summary;

import android.content.Context;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.cleantarget.CleanTargetWrapper;
import com.zendetra.supers.booster.cleantarget.TextHolder;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.deep.facebook.FacebookDeepCleanManager;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.WhatsAppCleaner;
import com.zendetra.supers.booster.function.clean.event.AppType;
import com.zendetra.supers.booster.function.clean.event.CleanDoneEvent;
import com.zendetra.supers.booster.function.clean.event.CleanErrorEvent;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.JunkScanEvent;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.filecategory.SizeInfo;
import com.zendetra.supers.booster.function.filecategory.bigfile.event.BigFileMarker;
import com.zendetra.supers.booster.function.filecategory.event.DetailMarker;
import com.zendetra.supers.booster.function.filecategory.event.FileCategoryMarker;
import com.zendetra.supers.booster.function.filecategory.event.ListMarker;
import com.zendetra.supers.booster.function.photo.DuplicatePhotoManager;
import com.zendetra.supers.booster.function.photo.group.PhotoGroup;
import com.zendetra.supers.booster.function.photo.group.PhotoGroupTag;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class StorageScanManager {
   /**
    * Order is the picture row, then Facebook and WhatsApp when installed, then ids 3 to 6, so a
    * row's position matches its id only when both apps are present.
    */
   private List<CategoryItem> categoryItems;
   private FileCategoryManager fileScanner;
   private boolean scanFinished;
   private DuplicatePhotoManager scanController;
   /**
    * These two fields are package-private so that ScanCallback can write them.
    */
   boolean duplicateReady;
   int duplicateCount;
   /**
    * Time of the last picture-row refresh triggered by a PhotoGroup event; 0 means no refresh has
    * happened yet.
    */
   private long lastEventTime;
   private CleanManager cleaner;
   private boolean bigFileScanned;
   private boolean whatsAppEnabled;
   private boolean facebookEnabled;
   private long totalStorage;
   private long freeStorage;
   private DuplicatePhotoManager.DuplicateScanListener scanCallback;
   private Context appContext;
   private long startTime;

   public StorageScanManager(Context context) {
      this.categoryItems = null;
      this.fileScanner = null;
      this.scanFinished = false;
      this.scanController = null;
      this.duplicateReady = false;
      this.duplicateCount = 0;
      this.lastEventTime = 0L;
      this.cleaner = null;
      this.bigFileScanned = false;
      this.whatsAppEnabled = false;
      this.facebookEnabled = false;
      this.totalStorage = 0L;
      this.freeStorage = 0L;
      this.startTime = 0L;
      // The callback is created here but attached to the scan controller only in startScan.
      this.scanCallback = new ScanCallback(this);
      // Only the application context is kept.
      this.appContext = context.getApplicationContext();
      // Start point for the elapsed times sent with the scan statistics.
      this.startTime = System.currentTimeMillis();
      this.categoryItems = new ArrayList();
      this.fileScanner = FileCategoryManager.getInstance();
      this.scanController = DuplicatePhotoManager.getInstance();
      this.cleaner = CleanManager.getInstance(BCleanerApplication.getAppContext());
      // Once registered, the bus keeps this object registered until unregister is called.
      BCleanerApplication.getEventBus().register(this);
      // The list is still empty at this point, so this call builds every row.
      this.refreshCategories();
   }

   public void startScan() {
      this.fileScanner.refresh();
      this.scanController.startScan();
      this.scanController.addListener(this.scanCallback);
      // Records which scans had already finished before this screen started; later events switch
      // these flags to true.
      this.bigFileScanned = JunkScanEvent.isScanFinished();
      this.whatsAppEnabled = AppType.WHATSAPP.isDone();
      this.facebookEnabled = AppType.FACEBOOK.isDone();
      // A big-file scan that finished earlier is reported with an elapsed time of "0".
      if(this.bigFileScanned) {
         StatisticsBean bean = new StatisticsBean();
         bean.operationId = "stor_time_scan";
         bean.remark = "0";
         StatisticsReporter.report(bean);
      }

   }

   public void refreshCategories() {
      CategoryItem item;
      // Rows are added only on the first build; later calls refresh existing rows in place, so an
      // app installed afterwards does not gain a row here.
      if(this.categoryItems.isEmpty()) {
         item = this.obtainCategoryItem(0);
         this.categoryItems.add(item);
         if(this.isFacebookInstalled()) {
            item = this.obtainCategoryItem(1);
            this.categoryItems.add(item);
         }

         if(this.isWhatsAppInstalled()) {
            item = this.obtainCategoryItem(2);
            this.categoryItems.add(item);
         }

         item = this.obtainCategoryItem(3);
         this.categoryItems.add(item);
         item = this.obtainCategoryItem(4);
         this.categoryItems.add(item);
         item = this.obtainCategoryItem(5);
         this.categoryItems.add(item);
         item = this.obtainCategoryItem(6);
         this.categoryItems.add(item);
      } else {
         for(int index = 0; index < this.categoryItems.size(); ++index) {
            // The return value is ignored because obtainCategoryItem updates the stored item
            // object itself.
            this.obtainCategoryItem(this.categoryItems.get(index).getCategoryId());
         }
      }

      this.refreshStorageInfo();
      BCleanerApplication.getEventBus().post(new FileCategoryMarker());
   }

   public List<CategoryItem> getCategoryItems() {
      return this.categoryItems;
   }

   /**
    * Gives one ratio per scanner category, in the scanner's order. If the total is zero, the float
    * division yields Infinity, or NaN for an empty category.
    */
   public float[] getCategoryRatios() {
      FileType[] types = this.fileScanner.getCategories();
      float[] ratios = new float[types.length];
      long total = StorageUtil.getSDCardInfo(BCleanerApplication.getAppContext()).mTotal;

      for(int index = 0; index < types.length; ++index) {
         SizeInfo info = this.fileScanner.getCategoryInfo(types[index]);
         ratios[index] = (float)info.fileCount * 1.0F / (float)total;
      }

      return ratios;
   }

   public String getTotalStorageText() {
      return FileSizeFormatter.formatFileSize(this.totalStorage).toFullString();
   }

   /**
    * For example, a total of 64,000 and free space of 16,000 give 0.75. A zero total gives NaN or
    * Infinity, since the division is done in double.
    */
   public double getUsedRatio() {
      return (double)(this.totalStorage - this.freeStorage) / (double)this.totalStorage;
   }

   public String getUsedStorageText() {
      return FileSizeFormatter.formatFileSize(this.totalStorage - this.freeStorage).toFullString();
   }

   private void refreshStorageInfo() {
      StorageUtil.SDCardInfo sdCardInfo = StorageUtil.getSDCardInfo(BCleanerApplication.getAppContext());
      this.totalStorage = sdCardInfo.mTotal;
      this.freeStorage = sdCardInfo.mFree;
   }

   /**
    * Only asks the scanner to refresh that type; callers update the rows afterwards.
    */
   public void cleanCategory(FileType type) {
      this.fileScanner.refreshCategory(type);
   }

   /**
    * Refreshes only the listed ids, but storage totals and the marker event are always updated,
    * even when no ids are passed.
    */
   public void updateCategories(int... categoryIds) {
      int count = categoryIds.length;

      for(int index = 0; index < count; ++index) {
         int id = categoryIds[index];
         this.obtainCategoryItem(id);
      }

      this.refreshStorageInfo();
      BCleanerApplication.getEventBus().post(new FileCategoryMarker());
   }

   private CategoryItem obtainCategoryItem(int categoryId) {
      // Reuse the item already held for this category, creating it when missing
      CategoryItem item = null;
      // The position is used as a first guess, because the list is in id order when both optional
      // rows exist.
      if(categoryId < this.categoryItems.size() && categoryId >= 0) {
         item = this.categoryItems.get(categoryId);
      }

      // A match by id overrides the guess. For example, without a Facebook row, id 3 sits at index
      // 2, and this loop finds it there.
      for(int index = 0; index < this.categoryItems.size(); ++index) {
         if(this.categoryItems.get(index).getCategoryId() == categoryId) {
            item = this.categoryItems.get(index);
            break;
         }
      }

      if(item == null) {
         // Ids 0, 1 and 2 get the subclass that the second switch below casts to, so rows with
         // those ids must keep these types.
         switch(categoryId) {
         case 0:
            item = new PictureCategoryItem(categoryId);
            break;
         case 1:
            FacebookCategoryItem facebookItem = new FacebookCategoryItem(categoryId);
            facebookItem.setPackageName("com.facebook.katana");
            item = facebookItem;
            break;
         case 2:
            FileCategoryModel whatsAppItem = new FileCategoryModel(categoryId);
            whatsAppItem.setPath("com.whatsapp");
            item = whatsAppItem;
            break;
         default:
            item = new CategoryItem(categoryId);
         }
      }

      // Every call rewrites the row's fields, so a reused item picks up the latest scan results.
      switch(categoryId) {
      case 0:
         item.setBannerIcon(R.drawable.storage_new_picture);
         item.setTitle(R.string.filecategory_sec_picture_title);
         item.setCircleIcon(R.drawable.storage_circle_shape_photos);
         SizeInfo imageInfo = this.fileScanner.getCategoryInfo(FileType.IMAGE);
         item.setStorageInfo(imageInfo);
         item.setTotalSize(imageInfo.fileCount);
         item.setSelectedSize(imageInfo.totalSize);
         // The three int slots receive string resource ids for the unit, plural unit and
         // instruction text.
         item.setCheckedCount(R.string.filecategory_sec_picture_unit);
         item.setSelectedCount(R.string.filecategory_sec_picture_units);
         item.setItemCount(R.string.filecategory_sec_picture_instruction);
         item.setFileType(FileType.IMAGE);
         ((PictureCategoryItem)item).setDuplicateUnit(R.string.filecategory_sec_picture_duplicate_unit);
         // The row stays selectable until a ListMarker sets scanFinished.
         item.setSelectable(!this.scanFinished);
         ((PictureCategoryItem)item).setDuplicateEnabled(!this.duplicateReady);
         // Once the duplicate scan is finished, count and size come from the final photo list;
         // before that, only a positive running count from PhotoGroup events is shown.
         if(this.duplicateReady) {
            List photos = this.scanController.getPhotosByTimestamp(true);
            ((PictureCategoryItem)item).setDuplicateCount(photos.size());
            if(!photos.isEmpty()) {
               long duplicateSize = 0L;

               // For example, photo sizes of 100, 250 and 50 add up to a duplicate size of 400.
               for(int index = 0; index < photos.size(); ++index) {
                  duplicateSize += ((PhotoBean)photos.get(index)).getPhotoSize();
               }

               ((PictureCategoryItem)item).setDuplicateSize(duplicateSize);
               // Paths of up to three photos, taken from the end of the list
               String[] previewPaths = new String[3];
               int previewCount = photos.size() < 3?photos.size():3;
               int photoIndex = photos.size() - 1;

               int slot;
               // With 5 photos, indices 4, 3 and 2 go into slots 0, 1 and 2. With 2 photos,
               // indices 1 and 0 are copied and slot 2 stays null.
               for(slot = 0; photoIndex >= photos.size() - previewCount; ++slot) {
                  previewPaths[slot] = ((PhotoBean)photos.get(photoIndex)).getPath();
                  --photoIndex;
               }

               ((PictureCategoryItem)item).setPreviewNames(previewPaths);
            }
         } else if(this.duplicateCount > 0) {
            ((PictureCategoryItem)item).setDuplicateCount(this.duplicateCount);
         }
         break;
      case 1:
         item.setTitle(R.string.filecategory_sec_deep_clean_title);
         item.setCircleIcon(R.drawable.storage_circle_shape_fb);
         // The Facebook row stays selectable until the Facebook deep scan reports that it is done.
         if(this.facebookEnabled) {
            item.setSelectable(false);
         } else {
            item.setSelectable(true);
         }

         FacebookDeepCleanManager.FileGroups fbInfo = CleanManager.getInstance(this.appContext).getFacebookScan();
         // Unlike the media rows, totalSize here holds the deep-clean groups' total size.
         item.setTotalSize(fbInfo.getTotalSize());
         ((FacebookCategoryItem)item).setCleanerInfo(fbInfo);
         break;
      case 2:
         item.setTitle(R.string.filecategory_sec_deep_clean_title);
         item.setCircleIcon(R.drawable.storage_circle_shape_whatsapp);
         // The WhatsApp row stays selectable until the WhatsApp deep scan reports that it is done.
         if(this.whatsAppEnabled) {
            item.setSelectable(false);
         } else {
            item.setSelectable(true);
         }

         WhatsAppCleaner.FileGroups whatsInfo = CleanManager.getInstance(this.appContext).getWhatsAppScan();
         item.setTotalSize(whatsInfo.getTotalSize());
         ((FileCategoryModel)item).setCleanResult(whatsInfo);
         break;
      case 3:
         item.setBannerIcon(R.drawable.storage_new_music);
         item.setTitle(R.string.filecategory_sec_music_title);
         item.setCircleIcon(R.drawable.storage_circle_shape_music);
         SizeInfo musicInfo = this.fileScanner.getCategoryInfo(FileType.MUSIC);
         item.setStorageInfo(musicInfo);
         item.setTotalSize(musicInfo.fileCount);
         item.setSelectedSize(musicInfo.totalSize);
         item.setCheckedCount(R.string.filecategory_sec_music_unit);
         item.setSelectedCount(R.string.filecategory_sec_music_units);
         item.setItemCount(R.string.filecategory_sec_music_instruction);
         item.setFileType(FileType.MUSIC);
         // Using XOR with true is the same as negating, so the row stays selectable until
         // scanFinished is set.
         item.setSelectable(this.scanFinished ^ true);
         break;
      case 4:
         item.setBannerIcon(R.drawable.storage_new_vedio);
         item.setTitle(R.string.filecategory_sec_video_title);
         item.setCircleIcon(R.drawable.storage_circle_shape_video);
         SizeInfo videoInfo = this.fileScanner.getCategoryInfo(FileType.VIDEO);
         item.setStorageInfo(videoInfo);
         item.setTotalSize(videoInfo.fileCount);
         item.setSelectedSize(videoInfo.totalSize);
         item.setCheckedCount(R.string.filecategory_sec_video_unit);
         item.setSelectedCount(R.string.filecategory_sec_video_units);
         item.setItemCount(R.string.filecategory_sec_video_instruction);
         item.setFileType(FileType.VIDEO);
         item.setSelectable(this.scanFinished ^ true);
         break;
      case 5:
         item.setBannerIcon(R.drawable.storage_new_uninstall);
         item.setTitle(R.string.filecategory_sec_uninstall_title);
         item.setCircleIcon(R.drawable.storage_circle_shape_apps);
         SizeInfo apkInfo = this.fileScanner.getCategoryInfo(FileType.APK);
         item.setStorageInfo(apkInfo);
         item.setTotalSize(apkInfo.fileCount);
         item.setSelectedSize(apkInfo.totalSize);
         item.setCheckedCount(R.string.filecategory_sec_uninstall_unit);
         item.setSelectedCount(R.string.filecategory_sec_uninstall_units);
         item.setItemCount(R.string.filecategory_sec_uninstall_instruction);
         item.setFileType(FileType.APK);
         item.setSelectable(this.scanFinished ^ true);
         break;
      case 6:
         item.setBannerIcon(R.drawable.storage_new_big_file);
         item.setTitle(R.string.filecategory_sec_big_file_title);
         item.setCircleIcon(R.drawable.storage_circle_shape_bigfile);
         // totalSize comes from the big-folder size kind, and selectedSize from the number of SD
         // card items.
         item.setTotalSize(CleanSizeKind.BigFolderSize.getSize());
         // When the item list is null, selectedSize keeps its previous value, which is 0 for a new
         // item.
         if(this.cleaner.getSdCardItems() != null) {
            item.setSelectedSize((long)this.cleaner.getSdCardItems().size());
         }

         item.setCheckedCount(R.string.filecategory_sec_big_file_unit);
         item.setSelectedCount(R.string.filecategory_sec_big_file_units);
         item.setItemCount(R.string.filecategory_sec_big_file_instruction);
         item.setFileType(FileType.DOCUMENT);
         // The row stays selectable until the big-file scan has finished.
         item.setSelectable(this.bigFileScanned ^ true);
      }

      return item;
   }

   public void onEventMainThread(PhotoGroup photoGroup) {

      // A null group keeps the last count, and any count stored while a refresh is skipped appears
      // on the next refresh.
      if(photoGroup != null) {
         this.duplicateCount = photoGroup.count;
      }

      // Refresh the picture category at most once per second
      long now = System.currentTimeMillis();
      // For example, events at 10,000, 10,500 and 11,100 ms: the first refreshes because
      // lastEventTime is 0, the second is skipped with a gap of 500, and the third refreshes with
      // a gap of 1,100.
      if(this.lastEventTime == 0L || now - this.lastEventTime > 1000L) {
         this.updateCategories(0);
         this.lastEventTime = now;
      }
   }

   public void onEventMainThread(JunkScanEvent event) {
      // Acts only on the first finished scan and reports the milliseconds elapsed since
      // construction.
      if(!this.bigFileScanned) {
         if(JunkScanEvent.isScanFinished()) {
            this.bigFileScanned = true;
            this.updateCategories(6);
            StatisticsBean bean = new StatisticsBean();
            bean.operationId = "stor_time_scan";
            bean.remark = String.valueOf(System.currentTimeMillis() - this.startTime);
            StatisticsReporter.report(bean);
         }
      }
   }

   /**
    * The file scan has finished, so every row is refreshed with selectable turned off.
    */
   public void onEventMainThread(ListMarker event) {
      this.scanFinished = true;
      this.refreshCategories();
      // The video statistics are sent only while the settings flag is true, and the flag is
      // cleared afterwards so later scans skip this report.
      if(this.isFirstTimeVideoScan()) {
         SizeInfo videoInfo = this.fileScanner.getCategoryInfo(FileType.VIDEO);
         StatisticsBean bean = new StatisticsBean();
         bean.operationId = "stor_vid_scan";
         bean.entrance = String.valueOf(System.currentTimeMillis() - this.startTime);
         bean.tab = String.valueOf(videoInfo.fileCount);
         bean.remark = String.valueOf(videoInfo.totalSize);
         StatisticsReporter.report(bean);
         this.markVideoScanDone();
      }

   }

   public void onEventMainThread(CleanErrorEvent event) {
      this.refreshCategories();
   }

   public void onEventMainThread(CleanDoneEvent event) {
      this.refreshCategories();
   }

   public void onEventMainThread(AppType event) {
      // These flags only ever switch to true here and are never reset.
      if(AppType.WHATSAPP.isDone()) {
         this.whatsAppEnabled = true;
      }

      if(AppType.FACEBOOK.isDone()) {
         this.facebookEnabled = true;
      }

      this.refreshCategories();
   }

   public void onEventMainThread(DetailMarker event) {
      this.refreshCategories();
   }

   public void onEventMainThread(BigFileMarker event) {
      this.updateCategories(6);
   }

   public void onEventMainThread(PhotoGroupTag event) {
      // Images are refreshed in the scanner first, so the picture row reads the updated totals.
      this.cleanCategory(FileType.IMAGE);
      this.updateCategories(0);
   }

   public void onEventMainThread(CleanTargetWrapper event) {
      this.refreshApkAndOther();
   }

   public void onEventMainThread(TextHolder event) {
      this.refreshApkAndOther();
   }

   /**
    * APK and OTHER are refreshed before all rows are rebuilt from the updated scanner data.
    */
   private void refreshApkAndOther() {
      this.cleanCategory(FileType.APK);
      this.cleanCategory(FileType.OTHER);
      this.refreshCategories();
   }

   private boolean isFirstTimeVideoScan() {
      // Returns true when the key has never been written.
      return AppComponents.getInstance().getSettingsCache().getBoolean("key_is_first_time_scan_video", true);
   }

   private void markVideoScanDone() {
      AppComponents.getInstance().getSettingsCache().putBoolean("key_is_first_time_scan_video", false);
   }

   public void unregister() {
      BCleanerApplication.getEventBus().unregister(this);
      // Both detaches are needed, because the bus and the scan controller each keep a reference to
      // this object or its callback.
      this.scanController.removeListener(this.scanCallback);
   }

   private boolean isWhatsAppInstalled() {
      return CacheManager.getInstance().containsApp("com.whatsapp");
   }

   private boolean isFacebookInstalled() {
      // Any of the three Facebook apps is enough to add the Facebook row.
      return CacheManager.getInstance().containsApp("com.facebook.katana") || CacheManager.getInstance().containsApp("com.facebook.lite") || CacheManager.getInstance().containsApp("com.facebook.orca");
   }
}
