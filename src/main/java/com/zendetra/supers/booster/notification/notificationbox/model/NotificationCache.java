/*
 * Keeps in-memory lists of notification records and intercept entries. It stores copies of what is
 * put, so later changes to the caller's objects do not reach the cache. Records are kept with the
 * most recently put first and are unique by id and tag; intercepts are appended and are unique by
 * package name. Reads return new lists that still share the cached objects, so changing a returned
 * element changes the cache.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationCache
{
	private List<NotificationRecord> records = new ArrayList<NotificationRecord>();	
	private List<InterceptEntry> intercepts = new ArrayList<InterceptEntry>();
	
	public boolean putRecords(List<NotificationRecord> list){
		boolean result = true;
		for(NotificationRecord record: list)
		{
			boolean success = putRecord(record);
			result = result && success;
		}
		return result;
	}
	
	public boolean putRecord(NotificationRecord record)
	{
		// contains and remove use NotificationRecord.equals, so an existing record with the same
		// id and tag is dropped and the new copy moves to the front. For example, putting (5,"a")
		// into [(7,"b"),(5,"a")] gives [new (5,"a"), (7,"b")].
		if(records.contains(record))
		{
            NotificationRecord copy = record.copy();
			records.remove(record);
			records.add(0, copy);
		}
		else{
            NotificationRecord copy = record.copy();
			records.add(0, copy);
		}

        // Always true, so putRecords also returns true for any list, including an empty one.
        return true;
	}
	
	// type: 1 全部，2 checked 为 false 的记录，3 checked 为 true 的记录
	public List<NotificationRecord> getRecords(int type)
	{
		List<NotificationRecord> list = new ArrayList<NotificationRecord>();
		
		for(NotificationRecord bean : records)
		{
			if(1 == type)
			{
				list.add(bean);
			}
			else if(2 == type)
			{
				if(!bean.getChecked())
					list.add(bean);
			}
			else if(3 == type)
			{
				if(bean.getChecked())
					list.add(bean);
			}
		}
		
		return list;
	}
	

	
	
	public boolean removeRecords(List<NotificationRecord> list)
	{
		return records.removeAll(list);
	}

	
	public boolean putIntercept(InterceptEntry bean)
	{
		boolean result = false;
		
		// The old entry for the package is removed and the copy is appended at the end, so
		// intercepts hold at most one entry per package.
		if(intercepts.contains(bean)){
			InterceptEntry intercept = bean.copy();
			intercepts.remove(intercept);
			result = intercepts.add(intercept);
		} else {
			InterceptEntry intercept = bean.copy();
			result = intercepts.add(intercept);
		}
		
		return result;
	}

	
	public boolean putIntercepts(List<InterceptEntry> list)
	{
		boolean result = true;
		for(InterceptEntry bean : list)
		{
			boolean success = putIntercept(bean);
			result = result && success;
		}
		return result;
	}
	
	
	public List<InterceptEntry> getIntercepts()
	{
		List<InterceptEntry> list = new ArrayList<InterceptEntry>();
		
		for(InterceptEntry bean : intercepts){
			
			InterceptEntry intercept = bean;
			list.add(intercept);
		}
		
		return list;
	}

    public Map<String, Boolean> getInterceptMap()
    {
        List<InterceptEntry> list = getIntercepts();
        Map<String, Boolean> map = new HashMap<String, Boolean>();

        for(InterceptEntry intercept: list){
            map.put(intercept.getPackageName(), intercept.getIntercepted());
        }

        return map;
    }

	
}
