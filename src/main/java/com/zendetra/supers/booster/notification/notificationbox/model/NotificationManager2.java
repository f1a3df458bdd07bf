/*
 * Front for the notification box: it fills a NotificationCache from NotificationDao at
 * construction and serves every record and intercept lookup from that cache. Each save or remove
 * updates the cache first, then hands the matching database task to
 * BCleanerApplication.postToShortTask, then posts a change event, without waiting for the write
 * itself. Intercept flags default to true for packages that have no entry, and the app's own
 * package is never reported as intercepted.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.notification.notificationbox.event.InterceptChangedEvent;
import com.zendetra.supers.booster.notification.notificationbox.event.NotificationBoxChangedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationManager2
{
	NotificationDao dao;
	NotificationCache cache;
	
	public NotificationManager2()
	{
		// Loading runs inside the constructor on the calling thread, so creating the manager
		// performs two database queries.
		AppDataStore appDataStore = AppComponents.getInstance().getAppDataStore();
		dao = new NotificationDao(appDataStore);
		cache = new NotificationCache();
		// 将 DB 中的数据加载到 cache 中
		loadCache();
	}
	
	private void loadCache()
	{
		// Type 1 takes every stored record, checked or not.
		List<NotificationRecord> records = dao.queryRecords(1);
		cache.putRecords(records);
		
		List<InterceptEntry> listIntercept = dao.queryIntercepts();
		cache.putIntercepts(listIntercept);
	}
	
	private void postBoxEvent()
	{
		BCleanerApplication.postEvent(new NotificationBoxChangedEvent());
	}
	
	public void saveRecords(List<NotificationRecord> records)
	{
		// The cache stores copies, but the task gets the caller's own list, so changing that list
		// afterwards can alter what is written.
		cache.putRecords(records);
		BCleanerApplication.postToShortTask(new InsertRecordsTask(this, records));
		postBoxEvent();
	}
	
	public void saveRecord(NotificationRecord record)
	{
		cache.putRecord(record);
		BCleanerApplication.postToShortTask(new InsertRecordTask(this, record));	
		postBoxEvent();
	}
	
	public List<NotificationRecord> getRecords(int type)
	{
		return cache.getRecords(type);
	}
	
	public void removeRecords(List<NotificationRecord> records)
	{
		cache.removeRecords(records);
		BCleanerApplication.postToShortTask(new DeleteRecordsTask(this, records));
		postBoxEvent();
	}
	
	
	private void postInterceptEvent()
	{
		BCleanerApplication.postEvent(new InterceptChangedEvent());
	}
	
	public void saveIntercept(InterceptEntry intercept)
	{
		cache.putIntercept(intercept);
		BCleanerApplication.postToShortTask(new InsertInterceptTask(this, intercept));
		postInterceptEvent();
	}
	
	public void saveIntercepts(List<InterceptEntry> intercepts)
	{
		cache.putIntercepts(intercepts);
		BCleanerApplication.postToShortTask(new InsertInterceptsTask(this, intercepts));
		postInterceptEvent();
	}
	
	private Map<String, Boolean> getInterceptMap()
	{
		return cache.getInterceptMap();
	}

	/**
	 * 根据拦截配置信息和當前安裝的應用列表生成拦截配置信息（不包含本应用），
	 * 結果存在 3 種情況：記錄存在、記錄对应的应用已被卸載、新安裝的應用
	 * 
	 * 記錄存在：则该包名会拥有配置中的值。
	 * 應用已被卸載：该包名对应的配置值仍在，但不会出现在结果中。
	 * 新安裝的應用：該包名對應的配置值不存在，這里新生成了該包名的配置記錄（默认拦截），但不保存到數據庫中（在調用 saveIntercept(ies) 時再保存）。
	 * 
	 * @return 拦截配置列表
	 */
	public List<InterceptEntry> getInterceptEntries()
	{
		List<InterceptEntry> list = new ArrayList<InterceptEntry>();
		// Example: installed apps a, b and this app, with cached flags {a=false, gone=true}, give
		// [a=false, b=true]; this app and gone are left out.
		ArrayList<AppItemInfo> listApps = CacheManager.getInstance().getAllApps();
		Map<String, Boolean> map = getInterceptMap();
		
		for(AppItemInfo appItemInfo: listApps)
		{
			InterceptEntry intercept = new InterceptEntry();
			String packageName = appItemInfo.getPackageName();
			
			if(isSelf(packageName))
				continue;
			
			intercept.setPackageName(packageName);
			boolean isIntercept = true;
               
			if(map.containsKey(packageName)){
				isIntercept = map.get(packageName);
			}
			intercept.setIntercepted(isIntercept);
			list.add(intercept);
		}

		return list;
	}


	/**
	 * 该包名的 app 是否拥有拦截
	 * @param packageName 包名
	 * @return 是否拦截
	 */
	public boolean isIntercepted(String packageName)
	{
		Map<String, Boolean> map = getInterceptMap();
		boolean isInterceptd = true;
		
		if(map.containsKey(packageName)){
			isInterceptd = map.get(packageName);
		}
		
		// The self check comes after the lookup, so this app reports false even if a stored entry
		// says true; unknown packages report true.
		if(isSelf(packageName))
		{
			isInterceptd = false;
		}

		return isInterceptd;
	}
	
	
	private boolean isSelf(String packageName)
	{
		// This is an exact string match against the literal package name; a null packageName
		// throws a NullPointerException.
		if(packageName.equals("com.zendetra.supers.booster"))
			return true;
		
		return false;
	}

}
