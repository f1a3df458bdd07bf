/*
 * Orders NotificationRecord objects newest first by post time; any other element type fails the
 * casts in compare.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

import java.util.Comparator;

public class PostTimeComparator implements Comparator
{
	@Override
	public int compare(Object o1, Object o2) {
		
		return compareByPostTime((NotificationRecord) o1, (NotificationRecord) o2); 
	}
	
	// 按发布时间倒序排列
	public int compareByPostTime(NotificationRecord nb1, NotificationRecord nb2)
	{
		long time1 = nb1.getPostTime();
		long time2 = nb2.getPostTime();
		
		// Explicit comparisons avoid the overflow that casting a long subtraction to int could
		// cause.
		if (time1 > time2) {
			return -1; 
		} else if (time1 == time2) {
			return 0; 
		} else {
			return 1;  
		}
	}
}
