/*
 * Holds one package's intercept flag and maps it to and from a row of the intercept table, using
 * the same column names in both directions. Identity is the package name alone. That lets the
 * cache replace an entry for a package with a newer flag instead of keeping both.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.zendetra.supers.booster.util.ConvertUtils;

public class InterceptEntry {
	private String	packageName;
	private boolean	intercepted;
	
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		
		cv.put("package_name", this.getPackageName());
		// The flag is stored as the text "1" or "0" and is read back in fromCursor through
		// ConvertUtils.string2boolean.
		cv.put("is_intercept", this.getIntercepted() ? "1" : "0");
		
		return cv;
	}


    public InterceptEntry copy(){
        InterceptEntry intercept = new InterceptEntry();

        intercept.setPackageName(this.getPackageName());
        intercept.setIntercepted(this.getIntercepted());

        return intercept;

    }

    @Override
    public boolean equals(Object o)
    {
        if(o == this)
            return true;

        // Only the package name is compared, so entries for the same package with different flags
        // are equal. The argument's package name must be non-null or this throws a
        // NullPointerException.
        if(o instanceof InterceptEntry){
            if(( (InterceptEntry) o ).getPackageName().equals(this.getPackageName()))
                return true;
        }

        return false;
    }

    @Override
    public int hashCode(){
        return this.getPackageName().hashCode();
    }


	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean getIntercepted() {
		return intercepted;
	}

	public void setIntercepted(boolean intercepted) {
		this.intercepted = intercepted;
	}


	public static InterceptEntry fromCursor(Cursor cursor){
		InterceptEntry intercept = new InterceptEntry();
		
		intercept.setPackageName(cursor.getString(cursor.getColumnIndex("package_name")));
		intercept.setIntercepted(ConvertUtils.string2boolean(cursor.getString(cursor.getColumnIndex("is_intercept"))));

		return intercept;
	}


}
