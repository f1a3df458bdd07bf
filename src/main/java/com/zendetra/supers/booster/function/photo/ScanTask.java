/*
 * Runs one duplicate-photo scan on its own thread. It notifies listeners, then merges the photos
 * already stored with photos changed since the last scan, splits them by time group and passes
 * each group to groupPhotos. Afterwards it notifies listeners again and records the scan in
 * preferences. It reads and writes the manager's fields directly, including lock, listeners,
 * counters and prefs, and it clears scanning at the end so startScan can run again.
 */
package com.zendetra.supers.booster.function.photo;

import android.annotation.SuppressLint;

import com.zendetra.supers.booster.function.photo.model.PhotoBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ScanTask implements Runnable {

	final DuplicatePhotoManager manager;

	ScanTask(DuplicatePhotoManager manager){
		this.manager = manager;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void run() {

        synchronized (manager.lock) {
            for (int position = 0; position < manager.listeners.size(); position++) {
                if (manager.listeners.get(position) != null) {
                    manager.listeners.get(position).onScanStarted();
                }
            }
        }

		long startTime  = System.currentTimeMillis();
		// The default of 0 makes the first scan load every photo, whatever its modification time.
		long lastScanTime = manager.prefs.getLong("key_duplicate_photo_last_scan_time", 0L);

		// 得到已有的图片
		List<PhotoBean> oldPhotoList = manager.queryPhotos("row_index",false);

		// Stays 0 when nothing is stored, so the first new group gets id 1.
		int groupID = 0;

		if(!oldPhotoList.isEmpty()) {
			// 得到所有已经分过组的图片
			groupID = oldPhotoList.get(0).getRowIndex(); // Sorted by row_index descending, so the first holds the largest GroupId
		}
		// 得到最近修改过的照片
		List<PhotoBean> photoList = PhotoLoader.loadPhotos(lastScanTime);

		if (!photoList.isEmpty()) {
			// Walks backwards so that remove(i) leaves the entries not yet visited in place.
			for(int i = photoList.size() - 1; i >= 0; i--) {
				PhotoBean b = photoList.get(i);
				int theInt = oldPhotoList.indexOf(b);  // 在已有图片中查找
				if(theInt != -1) {   // 有数据
					PhotoBean theOldPhoto = oldPhotoList.get(theInt);
					// A stored photo with a non-zero index was already grouped and is dropped; a
					// stored photo with index 0 replaces the fresh bean but takes its new time
					// group.
					if(theOldPhoto.getRowIndex() != 0) { // 已经分完组了
						// 剔除掉已经存入数据库中的
						photoList.remove(i);
					}else{
						theOldPhoto.setTimeRowIndex(photoList.get(i).getTimeRowIndex());
						photoList.set(i, theOldPhoto); // 把历史数据中未分完组的数据放回去
					}
				}
			}
		}

		// Set the new total count
		manager.totalCount = photoList.size();

		List<PhotoBean> idList = null;
		Map<Integer, List<PhotoBean>> groupMap = new HashMap<Integer, List<PhotoBean>>(); // key : 时间组序号, value : 该时间组的图片
		// Slicing works because photoList keeps PhotoLoader's time order, and remove and set do
		// not reorder it, so photos with the same time group are adjacent.
		int prepareGroupId = 0;
		for (int i = 0; i < photoList.size(); i++) {

			PhotoBean b = photoList.get(i);
			int bGroup = b.getTimeRowIndex();

			if(prepareGroupId != bGroup) { // 相邻两个的时间组不同，说明正好走到了分类的临界点。
				if(prepareGroupId != 0) {
					groupMap.put(prepareGroupId, idList);
				}
				idList = new ArrayList<PhotoBean>();
			}

			idList.add(b);

			// The final run has no boundary after it, so it is stored here; an empty list never
			// enters the loop and leaves the map empty.
			if( i == photoList.size()-1 ) {
				groupMap.put(bGroup, idList);
			}

			prepareGroupId = bGroup;
		}

		// 以时间点为单位进行遍历，在每一个时间点的组内再进行分组工作   key - value :  timeRowId  -  照片集合
		Iterator iter = groupMap.keySet().iterator();

		// Brackets used by groupPhotos: a minSample of 46 falls in (32, 64] and gives 32, and 300
		// falls in (256, 1024] and gives 256.
		final int[] sampleArray = {2, 4, 8, 16, 32, 64, 128, 256, 1024};

		while (iter.hasNext()) {
			int key = (Integer) iter.next();
			List<PhotoBean> list = groupMap.get(key);
			if(list != null) {
				// Passing groupID through every call keeps group ids unique across time groups;
				// each call also posts its own PhotoGroup event.
				groupID = manager.groupPhotos(list, sampleArray, groupID);  // 返回groupID参数
			}
		}

		long endTime = System.currentTimeMillis();
		long totalTime = endTime - startTime;
        try {
            Loger.e("liming DuplicatePhotoManager", "本次扫描重复图片消耗时间为 ： " + totalTime / 1000 + "秒，共" + manager.duplicateCount + "张");
        } catch (Exception e) {
            e.printStackTrace();
        }
		synchronized (manager.lock) {
			for (int position = 0; position < manager.listeners.size(); position++) {
				if (manager.listeners.get(position) != null) {
					manager.listeners.get(position).onScanFinished();
				}
			}
        }
        // Cleared only after onScanFinished, so listeners see the scan as still running during
        // that callback.
        manager.scanning = false;
		manager.totalCount = 0;
		manager.processedCount = 0;
		// 记录扫描状态和时间
		manager.prefs.putBoolean("key_duplicate_photo_has_scaned", true);
		// Stores the start time, not the end time, so files changed while this scan ran are picked
		// up by the next one.
		manager.prefs.putLong("key_duplicate_photo_last_scan_time", startTime);

		// 首次扫描统计
		if (manager.firstScan) {
			//扫描耗时
			long timeConsuming = (endTime - startTime)/1000;
			StatisticsBean bean = new StatisticsBean();
			bean.operationId = "rep_fir_enter";
			bean.entrance = "1";
			bean.remark = String.valueOf(timeConsuming);
			StatisticsReporter.report(bean);
			bean = new StatisticsBean();
			//扫描结果
			bean.operationId = "rep_fir_sca";
            bean.remark = manager.groupLog.toString();
			// The photo count saved by PhotoLoader, or -1 when none of the search paths existed.
			bean.relativeObject = String.valueOf(manager.prefs.getInt("key_duplicate_photo_all_photo_size", 0));
			StatisticsReporter.report(bean);
			manager.firstScan = false;
		}
		// a task is finished.
	}
	
}
