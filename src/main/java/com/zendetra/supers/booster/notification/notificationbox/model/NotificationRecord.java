/*
 * Carries one posted notification's identity, texts, time and state. A record is built either from
 * a StatusBarNotification or from a row of notification_box_table, and is written back through
 * toContentValues. The pair of notification id and tag is its identity for equals, hashCode, cache
 * deduplication and database deletes. Ongoing and the content PendingIntent live only in memory;
 * they are not written to a row, so a record read back has ongoing false and no intent.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.zendetra.supers.booster.notification.notificationbox.NotificationTextExtractor;
import com.zendetra.supers.booster.util.ConvertUtils;

/**
 * Tells lint the class uses APIs from JELLY_BEAN_MR2, the level that added StatusBarNotification.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationRecord {
	private int	notificationId;
	/**
	 * Never null when built from a StatusBarNotification, because a missing tag is replaced by
	 * "custom_null".
	 */
	private String	tag;
	private String	key;
	private String	packageName;
	private String	title;
	private String	contentText;
	private String	imagePath;
	private int		imageResId;
	/**
	 * Comes from StatusBarNotification.getPostTime, in milliseconds since the epoch; queries sort
	 * on it, and PostTimeComparator orders by it newest first.
	 */
	private long	postTime;
	private boolean	ongoing;
	/**
	 * Starts false for new notifications and is the only state flag persisted, stored as "1" or
	 * "0".
	 */
	private boolean	checked;
	private PendingIntent contentIntent;

	
	public static NotificationRecord fromStatusBarNotification(Context context, StatusBarNotification sbn)
	{
		// The extractor's array must hold at least two entries: index 0 becomes the title and
		// index 1 the content text.
		String [] notiTexts = NotificationTextExtractor.getNotificationTexts(context.getApplicationContext(), sbn);
		String key = NotificationTextExtractor.getNotificationKey(sbn);
		
		NotificationRecord nbBean = new NotificationRecord();
		nbBean.setNotificationId(sbn.getId());
		// Substituting a fixed string keeps equals, hashCode and the delete selection from meeting
		// a null tag.
		nbBean.setTag((sbn.getTag() == null? "custom_null" : sbn.getTag()));
		nbBean.setKey(key);
		nbBean.setPackageName(sbn.getPackageName());
		nbBean.setTitle(notiTexts[0]);
		nbBean.setContentText(notiTexts[1]);
		nbBean.setPostTime(sbn.getPostTime());
		nbBean.setOngoing(sbn.isOngoing());
        nbBean.setChecked(false);
        nbBean.setContentIntent(sbn.getNotification().contentIntent);

		return nbBean;
	}
	
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		
		cv.put("notification_id", this.getNotificationId());
		cv.put("notification_tag", this.getTag());
		cv.put("notification_key", this.getKey());
		cv.put("package_name", this.getPackageName());
		cv.put("title", this.getTitle());
		cv.put("content_text", this.getContentText());
		cv.put("image_path", this.getImagePath());
		cv.put("image_res_id", this.getImageResId());
		cv.put("post_time", this.getPostTime());
		// ongoing and contentIntent are not written; checked is stored as text, matching the
		// string that fromCursor reads.
		cv.put("checked", this.getChecked() ? "1" : "0");
		
		return cv;
	}

    public NotificationRecord copy()
    {
		NotificationRecord nbBean = new NotificationRecord();
		nbBean.setNotificationId(this.getNotificationId());
		nbBean.setTag(this.getTag());
		nbBean.setKey(this.getKey());
		nbBean.setPackageName(this.getPackageName());
		nbBean.setTitle(this.getTitle());
		nbBean.setContentText(this.getContentText());
		nbBean.setImagePath(this.getImagePath());
		nbBean.setImageResId(this.getImageResId());
		nbBean.setPostTime(this.getPostTime());
		nbBean.setOngoing(this.getOngoing());
		nbBean.setChecked(this.getChecked());
        // The PendingIntent reference is shared, not duplicated; the other fields are primitives
        // or strings.
        nbBean.setContentIntent(this.getContentIntent());
		return nbBean;
	}
	
	
	@Override
	public String toString()
	{
		return String.format("NBBean: (id=%s, tag=%s, key=%s, pkg=%s, isOngoing=%s,\n title=%s, contentText=%s, postTime=%s,\n imagePath=%s, imageResId=%s, checked=%s)",
				getNotificationId(), getTag(), getKey(), getPackageName(), getOngoing(), getTitle(), getContentText(), getPostTime(), getImagePath(), getImageResId(), getChecked()); 
		
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(o == this)
			return true;

		if(o instanceof NotificationRecord){
			NotificationRecord temp = (NotificationRecord) o;
			// Only id and tag are compared; title, key, package and the other fields are ignored.
			// The argument's tag must be non-null or this throws.
			if(temp.getNotificationId() == this.getNotificationId() && temp.getTag().equals(this.getTag()))
				return true;
		}
		
		return false;
	}

	@Override
	public int hashCode(){
		// This stays consistent with equals. For example, id 5 with a tag whose hash is 100 gives
		// 105, and int overflow simply wraps.
		return this.getNotificationId() + this.getTag().hashCode();
	}




	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int iconResId) {
		this.imageResId = iconResId;
	}

	public long getPostTime() {
		return postTime;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public boolean getOngoing() {
		return ongoing;
	}

	public void setOngoing(boolean ongoing) {
		this.ongoing = ongoing;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }


    public static NotificationRecord fromCursor(Cursor cursor)
    {
		NotificationRecord nbBean = new NotificationRecord();
		
		// Columns are looked up by the same names that toContentValues writes.
		nbBean.setNotificationId(cursor.getInt(cursor.getColumnIndex("notification_id")));
		nbBean.setTag(cursor.getString(cursor.getColumnIndex("notification_tag")));
		nbBean.setKey(cursor.getString(cursor.getColumnIndex("notification_key")));
		nbBean.setPackageName(cursor.getString(cursor.getColumnIndex("package_name")));
		nbBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		nbBean.setContentText(cursor.getString(cursor.getColumnIndex("content_text")));
		nbBean.setImagePath(cursor.getString(cursor.getColumnIndex("image_path")));
		nbBean.setImageResId(cursor.getInt(cursor.getColumnIndex("image_res_id")));
		nbBean.setPostTime(cursor.getLong(cursor.getColumnIndex("post_time")));
		// Ongoing is not stored, so rows always read back as not ongoing, and contentIntent stays
		// null.
		nbBean.setOngoing(false);
		nbBean.setChecked(ConvertUtils.string2boolean(cursor.getString(cursor.getColumnIndex("checked"))));
		
		return nbBean;
	}

}
