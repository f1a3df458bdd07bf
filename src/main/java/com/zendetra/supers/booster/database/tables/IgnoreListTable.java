/*
 * Builds the package list in ignore_list_table from three sources: a default string array
 * resource, the packages of home-screen activities, and the packages of enabled input methods.
 * populateIgnoreList gathers all three before opening a transaction and inserts them in that
 * order. resetIgnoreList empties the table and then calls populateIgnoreList to fill it again.
 */
package com.zendetra.supers.booster.database.tables;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

public class IgnoreListTable {
    private static final String[] getDefaultIgnoreList(Context context) {
        return context.getResources().getStringArray(R.array.default_ignore_list);
    }

    /**
     * Matches activities handling MAIN with the HOME and DEFAULT categories, that is launchers;
     * MATCH_DEFAULT_ONLY keeps only those that accept DEFAULT.
     */
    private static List<ResolveInfo> getHomeActivities(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        final PackageManager pm = context.getPackageManager();
        return pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER
                        | PackageManager.GET_INTENT_FILTERS);
    }

    private static List<InputMethodInfo> getInputMethods(Context context) {
        final InputMethodManager im = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return im.getEnabledInputMethodList();
    }

    public static void populateIgnoreList(Context context, SQLiteDatabase db) {
        final String[] defaultIgnoreList = getDefaultIgnoreList(context);
        final List<ResolveInfo> homeApps = getHomeActivities(context);
        final List<InputMethodInfo> ims = getInputMethods(context);
        // One ContentValues is reused; each put replaces package_name, so every insert carries
        // only the current name. A name found in more than one source is inserted once per source.
        final ContentValues values = new ContentValues();

        db.beginTransaction();
        try {
            for (String s : defaultIgnoreList) {
                values.put("package_name", s);
                db.insert("ignore_list_table", null, values);
            }

            if (null != homeApps) {
                for (ResolveInfo info : homeApps) {
                    values.put("package_name", info.activityInfo.packageName);
                    db.insert("ignore_list_table", null, values);
                }
            }

            if (null != ims) {
                for (InputMethodInfo info : ims) {
                    values.put("package_name", info.getPackageName());
                    db.insert("ignore_list_table", null, values);
                }
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            if (Loger.DEBUG)
                e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }

    public static void resetIgnoreList(Context context,SQLiteDatabase db) {
        boolean success = true;
        db.beginTransaction();
        try {
            db.execSQL("delete from ignore_list_table");
            db.setTransactionSuccessful();
        }catch (Exception e){
            success = false;

            if (Loger.DEBUG)
                e.printStackTrace();
        }finally {
            db.endTransaction();
        }

        // Refills only after the delete committed; the delete and the refill run in separate
        // transactions, so a failed refill leaves the table empty.
        if(success)
            populateIgnoreList(context,db);
    }

}
