/*
 * Seeds the app launch statistics table with one row per cached user app, each starting at zero
 * launches and zero use time plus a starting last launch time. All inserts share one transaction,
 * so an exception part way through leaves no rows.
 */
package com.zendetra.supers.booster.database.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

import java.util.List;
import java.util.Set;

/**
 * @function: 数据itemInfo 统计信息表
 */

public class AppLaunchStatisticsTable {

    public static void initLaunchStatistics(Context context, SQLiteDatabase db){

        context.getPackageManager();

        List<AppItemInfo> apps =  CacheManager.getInstance().getUserApps();
        // 获取系统的系统的所有正在运行的apk的信息。

        Set<String> runningApps = AppManagerUtils.getRunningPackages(context);

        // One snapshot serves every app that is not running; with time 1000, the app at index 2
        // gets 998.
        long time= System.currentTimeMillis();
        db.beginTransaction();
        try{
            for (int i = 0; i < apps.size(); i++) {

                AppItemInfo info = apps.get(i);
               ContentValues values = new ContentValues();
                values.put("package_name",info.getPackageName());
                values.put("launch_count",0);
                // 减去下标，使每个应用的启动时间互不相同
                if(runningApps.contains(info.getPackageName())) {
                    // Running apps read the clock again, so they land at or after the snapshot; a
                    // reading of 1003 at index 2 gives 1001.
                    values.put("last_launch_time", System.currentTimeMillis() - i);
                }else {
                    values.put("last_launch_time", time - i);
                }
                values.put("total_use_time",0);

                db.insert("app_launch_statistics_table",null,values);

            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }

}
