/*
 * Translates notification records and intercept entries to and from two AppDataStore tables.
 * Inserts build ContentValues from each model's toContentValues, and multi-row writes are passed
 * as request lists in one call. Queries walk a cursor through each model's fromCursor and return
 * whatever rows were read before any exception. Nothing here caches or deduplicates;
 * NotificationManager2 keeps its cache in step.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.database.DeleteRequest;
import com.zendetra.supers.booster.database.InsertRequest;

import java.util.ArrayList;
import java.util.List;

public class NotificationDao {
	private AppDataStore database;
	
	public NotificationDao(AppDataStore appDataStore){
		this.database = appDataStore;
	}
	
	public boolean insertRecords(List<NotificationRecord> records)
	{
		List<InsertRequest> operationList = new ArrayList<InsertRequest>();

		for(NotificationRecord bean: records){
			ContentValues contentValues = bean.toContentValues();
			// One InsertRequest is built per record; the whole list goes to runOperationList in a
			// single call, and its result is returned unchanged.
			operationList.add(new InsertRequest("notification_box_table", contentValues));
		}
		
		return database.runOperationList(operationList);
	}
	
	
	public boolean insertRecord(NotificationRecord record)
	{
		ContentValues contentValues = record.toContentValues();
		return database.insert("notification_box_table", contentValues);
	}
	

	// type: 1 全部，2 仅 checked 为 false 的记录
	public List<NotificationRecord> queryRecords(int type)
	{
		Cursor cursor = null;
		List<NotificationRecord> list = new ArrayList<NotificationRecord>();
		
		try
		{
			// Rows are requested ordered by post_time ascending; filtering by checked happens
			// below in Java, not in the query.
			cursor = database.query("notification_box_table", null, null, null, "post_time asc");

			if(cursor!=null)
			{
				while (cursor.moveToNext())
				{
					NotificationRecord nbBean = NotificationRecord.fromCursor(cursor);

                    // Any type other than 1 or 2 gives an empty list. Rows come back oldest first, so a
                    // cache that puts each at the front holds them newest first.
                    if(type == 2)
                    {
                        if(!nbBean.getChecked())
                            list.add(nbBean);
                    }
                    else if(type == 1)
                        list.add(nbBean);

				}
			}
		}
		catch (Exception e){
			// A failure is printed and swallowed, so the caller gets the records read so far,
			// possibly an empty list, and never an exception.
			e.printStackTrace();
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}
		
		return list;
	}


	public boolean deleteRecords(List<NotificationRecord> records)
	{
		List<DeleteRequest> operationList = new ArrayList<DeleteRequest>();
		for(NotificationRecord nBean: records) {
			// Rows match on notification_id and notification_tag, the same pair
			// NotificationRecord.equals uses, so every stored row with that pair is deleted. The
			// id is passed as its decimal string.
			operationList.add(new DeleteRequest("notification_box_table", "notification_id=? AND notification_tag=?", 
					new String[]{String.valueOf(nBean.getNotificationId()),
							nBean.getTag()}));
		}

		return database.runBatch(operationList);
	}



	public boolean insertIntercept(InterceptEntry intercept)
	{
		ContentValues contentValues = intercept.toContentValues();
		return database.insert("notification_box_intercept_table", contentValues);
	}
	
	
	public boolean insertIntercepts(List<InterceptEntry> entries)
	{
		List<InsertRequest> operationList = new ArrayList<InsertRequest>();

		for(InterceptEntry bean: entries){
			ContentValues contentValues = bean.toContentValues();
			operationList.add(new InsertRequest("notification_box_intercept_table", contentValues));
		}
		
		return database.runOperationList(operationList);
	}
	

	public List<InterceptEntry> queryIntercepts()
	{
		Cursor cursor = null;
		List<InterceptEntry> listIntercept = new ArrayList<InterceptEntry>();
		
		try
		{
			// No order is requested; when the cache loads these, a later row for the same package
			// replaces an earlier one.
			cursor = database.query("notification_box_intercept_table", null, null, null, null);

			if(cursor!=null)
			{
				while (cursor.moveToNext())
				{
					InterceptEntry intercept = InterceptEntry.fromCursor(cursor);
					listIntercept.add(intercept);
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}
		
		return listIntercept;
	}
	
	
}
