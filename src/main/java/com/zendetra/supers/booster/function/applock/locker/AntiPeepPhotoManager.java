/*
 * Keeps two in-memory lists of intruder photos and mirrors them in IntruderPhotoDao. New photos,
 * unread, live in the .AntiPeep folder; saved photos, read, live in the gallery folder. addPhoto
 * records a freshly taken photo, and the request methods queue load tasks that rescan disk at most
 * once per 2-second throttle. commitNewPhotos copies the new photos to the gallery, registers them
 * with MediaStore and shifts them to the saved list. Each change posts NewPhotosLoadedEvent or
 * SavedPhotosLoadedEvent, and the methods that touch the lists are synchronized so scans and edits
 * do not interleave.
 */
package com.zendetra.supers.booster.function.applock.locker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.event.NewPhotosLoadedEvent;
import com.zendetra.supers.booster.function.applock.event.SavedPhotosLoadedEvent;
import com.zendetra.supers.booster.function.applock.model.bean.AntiPeepBean;
import com.zendetra.supers.booster.function.applock.model.store.IntruderPhotoDao;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.time.TimeProtectHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AntiPeepPhotoManager {

	/**
	 * Created on the first getInstance call and then reused by every later call.
	 */
	private static AntiPeepPhotoManager instance;
	/**
	 * Photos already in the gallery folder, with isRead true.
	 */
	private List<AntiPeepBean> savedPhotos = new ArrayList<AntiPeepBean>();
	/**
	 * Photos still in the anti-peep folder, with isRead false; deletePhoto picks the list by
	 * isRead.
	 */
	private List<AntiPeepBean> newPhotos = new ArrayList<AntiPeepBean>();
	private IntruderPhotoDao store;
	private Context context;
	/**
	 * Scans do nothing unless this helper, built with 2000 ms, reports that an update is needed;
	 * newPhotosTimer gates new-photo scans the same way.
	 */
	private TimeProtectHelper savedPhotosTimer = new TimeProtectHelper(2000L);
	private TimeProtectHelper newPhotosTimer = new TimeProtectHelper(2000L);

	/**
	 * Set by the load tasks while they run, so the request methods skip queuing another task of
	 * the same kind.
	 */
	boolean savedLoading = false;
	boolean newLoading = false;

	private AntiPeepPhotoManager(Context context) {
		// Holds the application context rather than the caller's context, since the singleton
		// outlives it.
		this.context = context.getApplicationContext();
		initStore();
	}

	public static AntiPeepPhotoManager getInstance(Context context) {
		if (instance == null) {
			instance = new AntiPeepPhotoManager(context);
		}

		return instance;
	}

	private void initStore() {
		store = AppComponents.getInstance().getAppDataStore().getIntruderPhotoDao();
	}

	/**
	 * Returns a new timestamped .jpg file inside the anti-peep folder, not the folder itself.
	 */
	public synchronized File getAntiPeepDir() {
		return AntiPeepFiles.createPhotoFile();
	}

	public synchronized void addPhoto(File photo, String pkg) {
		AntiPeepBean antiPeepBean = new AntiPeepBean();
		// A null or empty package is stored as default.
		antiPeepBean.setPackageName(TextUtils.isEmpty(pkg) ? "default" : pkg);
		// The time comes from the file's last-modified time, which is 0 for a file that does not
		// exist.
		antiPeepBean.setCreateTime(photo.lastModified());
		antiPeepBean.setPath(photo.getPath());

		// add to database
		store.insert(antiPeepBean);

		// add to cache
		newPhotos.add(antiPeepBean);
		// The event is posted only after both the store and the cache hold the new bean.
		BCleanerApplication.postEvent(new NewPhotosLoadedEvent());
		StatisticsReporter.report("lock_pic_take");
	}

	/**
	 * Returns a new list with saved photos first, then new ones, so callers can change it without
	 * touching the caches.
	 */
	public synchronized List<AntiPeepBean> getAllPhotos() {
		List<AntiPeepBean> photos = new ArrayList<AntiPeepBean>();
		photos.addAll(savedPhotos);
		photos.addAll(newPhotos);
		return photos;
	}

	/**
	 * Queues the scan on a short-task worker unless the matching loading flag is already set.
	 */
	public void requestSavedPhotos() {
		if (!savedLoading) {
			BCleanerApplication.postToShortTask(new SavedPhotosLoadTask(this));
		}
	}

	public void requestNewPhotos() {
		if (!newLoading) {
			BCleanerApplication.postToShortTask(new NewPhotosLoadTask(this));
		}
	}

	private List<AntiPeepBean> copyList(List<AntiPeepBean> source) {
		ArrayList<AntiPeepBean> copy = new ArrayList<AntiPeepBean>();
		copy.addAll(source);
		return copy;
	}

	public synchronized List<AntiPeepBean> getNewPhotos() {
		return copyList(newPhotos);
	}

	/**
	 * Scans on the caller's thread, still subject to the 2-second throttle, then returns a copy.
	 */
	public synchronized List<AntiPeepBean> reloadNewPhotos() {
		scanNewPhotos();
		return copyList(newPhotos);
	}

	/**
	 * Once the cache has entries, a later scan only drops entries whose files have gone; the
	 * folder is listed again only when the cache is empty, so a file added to the gallery folder
	 * by other means is not picked up while the cache holds anything.
	 */
	final synchronized void scanSavedPhotos() {
		if (savedPhotosTimer.isNeedToUpdate()) {
			if (!savedPhotos.isEmpty()) {
				if (removeMissingPhotos(savedPhotos)) {
					BCleanerApplication.postEvent(new SavedPhotosLoadedEvent());
				}
			} else {
				// Beans built from a folder listing get no package name, since only the file is
				// known.
				List<File> photos = AntiPeepFiles.listGalleryPhotos();
				for (File e : photos) {
					AntiPeepBean bean = new AntiPeepBean();
					bean.setRead(true);
					bean.setCreateTime(e.lastModified());
					bean.setPath(e.getPath());
					savedPhotos.add(bean);
				}

				if (!savedPhotos.isEmpty()) {
					BCleanerApplication.postEvent(new SavedPhotosLoadedEvent());
				}

				// The store is reconciled with the freshly listed beans only on this listing
				// branch.
				store.syncWithDatabase(savedPhotos);
			}
		}
	}

	final synchronized void scanNewPhotos() {
		if (newPhotosTimer.isNeedToUpdate()) {
			if (!newPhotos.isEmpty()) {
				if (removeMissingPhotos(newPhotos)) {
					BCleanerApplication.postEvent(new NewPhotosLoadedEvent());
				}
			} else {
				// Same flow as scanSavedPhotos, but for the anti-peep folder, and each bean is
				// marked unread.
				List<File> photos = AntiPeepFiles.listAntiPeepPhotos();

				for (File f : photos) {
					AntiPeepBean bean = new AntiPeepBean();
					bean.setRead(false);
					bean.setCreateTime(f.lastModified());
					bean.setPath(f.getPath());
					newPhotos.add(bean);
				}

				if (!newPhotos.isEmpty()) {
					BCleanerApplication.postEvent(new NewPhotosLoadedEvent());
				}

				store.syncWithDatabase(newPhotos);
			}
		}
	}

	/**
	 * For each bean whose file is missing, deletes its row by creation time and removes it through
	 * the iterator, which allows removal during the loop. Returns true if any bean was removed, so
	 * callers post an event only on a change.
	 */
	private boolean removeMissingPhotos(List<AntiPeepBean> list) {
		boolean hasRemovedPhotos = false;
		for (Iterator<AntiPeepBean> i = list.iterator(); i.hasNext(); ) {
			AntiPeepBean bean = i.next();
			if (!FileUtil.isFileExist(bean.getPath())) {
				store.deleteByCreateTime(bean);
				i.remove();
				hasRemovedPhotos = true;
			}
		}

		return hasRemovedPhotos;
	}

	/**
	 * Order matters: files are copied first, then exportToGallery rewrites each bean's path and
	 * time to its gallery copy, then the store takes those times, and only then do the beans join
	 * the saved list. Does nothing when there are no new photos.
	 */
	public synchronized void commitNewPhotos() {
		if (!newPhotos.isEmpty()) {
			AntiPeepFiles.moveBackToGallery();
			exportToGallery();
			store.updateCreateTimes(newPhotos);
			savedPhotos.addAll(newPhotos);
			BCleanerApplication.postEvent(new SavedPhotosLoadedEvent());
			newPhotos.clear();
			BCleanerApplication.postEvent(new NewPhotosLoadedEvent());
		}
	}

	/**
	 * Marks every new bean read and points it at its gallery copy, then bulk-inserts one
	 * MediaStore row per photo with name, path and JPEG type. When the gallery folder is
	 * unavailable, the beans and MediaStore are left unchanged.
	 */
	private void exportToGallery() {
		String bcleanerDir = AntiPeepFiles.getGalleryDir();
		if (bcleanerDir != null) {
			ContentValues[] records = new ContentValues[newPhotos.size()];
			for (AntiPeepBean bean : newPhotos) {
				bean.setRead(true);
				bean.setPath(bcleanerDir + File.separator + FileUtil.getName(bean.getPath()));
				// The time is read from the gallery copy; if that copy is missing, lastModified
				// gives 0.
				bean.setCreateTime(new File(bean.getPath()).lastModified());

				ContentValues v = new ContentValues(3);
				v.put(ImageColumns.DISPLAY_NAME, FileUtil.getName(bean.getPath()));
				v.put(ImageColumns.DATA, bean.getPath());
				v.put(ImageColumns.MIME_TYPE, "image/jpeg");
				// indexOf returns the first equal bean, so the slot matches the loop position only
				// while the list holds no equal duplicates.
				records[newPhotos.indexOf(bean)] = v;
			}

			// Resolver failures are printed and ignored; the beans keep their rewritten paths.
			try {
				ContentResolver cr = context.getContentResolver();
				cr.bulkInsert(Images.Media.EXTERNAL_CONTENT_URI, records);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes the photo from the store and from disk first, then from whichever cache isRead
	 * points to, and posts that list's event.
	 */
	public synchronized void deletePhoto(AntiPeepBean bean) {
		store.deleteByCreateTime(bean);
		FileUtil.deleteFile(bean.getPath());
		if (bean.isRead()) {
			savedPhotos.remove(bean);
			BCleanerApplication.postEvent(new SavedPhotosLoadedEvent());
		} else {
			newPhotos.remove(bean);
			BCleanerApplication.postEvent(new NewPhotosLoadedEvent());
		}
	}

	/**
	 * Deletes both folders, every stored row and both caches, posting one event for each list.
	 */
	public synchronized void clearPhotos() {
		AntiPeepFiles.clearAllPhotos();
		store.deleteAll();
		savedPhotos.clear();
		BCleanerApplication.postEvent(new SavedPhotosLoadedEvent());
		newPhotos.clear();
		BCleanerApplication.postEvent(new NewPhotosLoadedEvent());
	}
}
