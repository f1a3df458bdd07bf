/*
 * Runs a subclass's customBusiness on a fixed interval: the next due time is kept in preferences
 * under the prefs key, and a one-shot RTC_WAKEUP alarm broadcasts the given action. The registered
 * receiver forwards that broadcast to BusinessHandler and connectivity changes to ConnectHandler,
 * both on the main Looper, and each ends in updateAlarm. updateAlarm either re-arms the stored
 * time or runs the task and stores the next one. The mWaitingForNetwork flag, shared with those
 * handlers, holds a due run until a network is available.
 */
package com.zendetra.supers.booster.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 *  处理计算定时的类，并考虑了系统时间被改变的因素。
 *
 *  若当前时间未超过当前时间到下个时间点的时间差，则计算出的下个时间点就是下一次执行时间；
 *      否则，直接添加设定的时间差
 *  同时考虑网络因素，时间到若无网络则等待网络连接后自动执行
 *
 *  使用方法：继承SmartTimer，实现customBusiness就是定时的业务
 *
 */
public abstract class SmartTimer {
    private static final String TAG="SmartTimer";

    private String mPrefsConstant;//用于获取上次的标示
    private String mBroadcastConstant;//用于自定义广播标示

    /**
     * Milliseconds, since it is added to System.currentTimeMillis().
     */
    private long mTimeInterval;//间隔多长时间

    public Context mContext;//上下文
    private PreferencesManager mPrefs;
    private AlarmManager mAlarmManager;
    private PendingIntent mAlarmPIntent;

    String mTag;

    /**
     * Set by the constructor and BusinessHandler when no network is usable, cleared by
     * ConnectHandler once it is.
     */
    boolean mWaitingForNetwork=false;

    protected SmartTimer(Context context,String prefsConstant,String broadCastConstant,long timeInterval){
        this.mContext=context.getApplicationContext();
        this.mPrefsConstant=prefsConstant;
        this.mBroadcastConstant=broadCastConstant;
        this.mTimeInterval=timeInterval;

        if(TextUtils.isEmpty(mPrefsConstant)||TextUtils.isEmpty(mBroadcastConstant)){
            throw new IllegalArgumentException("Constant can not be empty!");
        }

        mPrefs= PreferencesManager.getDefaultSharedPreference(mContext);
        mAlarmManager=(AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent=new Intent(mBroadcastConstant);
        // With request code 0 and the same action, timers share one PendingIntent, so a later set
        // replaces the earlier alarm.
        mAlarmPIntent= PendingIntent.getBroadcast(mContext,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        // Without a network no alarm is armed; the first connectivity broadcast that finds one
        // starts the schedule.
        if(NetworkUtil.isNetworkOK(mContext)){
            mWaitingForNetwork=false;
            updateAlarm();
        }else{
            mWaitingForNetwork=true;
        }

        // Field initializers run before this constructor body, so both handlers exist by the time
        // the receiver can fire.
        SmartTimerReceiver receiver=new SmartTimerReceiver();
        IntentFilter filter=new IntentFilter(mBroadcastConstant);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(receiver,filter);
    }

    final void updateAlarm(){
        // 0 when nothing was saved, which always falls into the else branch below.
        final long lastTime = mPrefs.getLong(mPrefsConstant,0);

        long currentMillis=System.currentTimeMillis();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date lastUpdateTime = new Date(currentMillis);
        String tag=TAG;
        if(!TextUtils.isEmpty(mTag)){
            tag=mTag;
        }
        Loger.d(tag,"计算下次执行时间 : "+df.format(lastTime)+" : 当前时间 : "+df.format(lastUpdateTime));

        // With a 3600000 ms interval: stored now+1200000 just arms the alarm for that time; stored
        // now-5000 (overdue) or now+2 days (clock moved back) runs the task and stores
        // now+3600000.
        if(lastTime-currentMillis<=mTimeInterval&&lastTime-currentMillis>=0){//说明时间没被变，且当前距离下次时间差不超过设定的间隔，说明timeInterval内时间都没被改废
            mPrefs.putLong(mPrefsConstant,lastTime);
            mPrefs.commit();
            mAlarmManager.set(AlarmManager.RTC_WAKEUP,lastTime,mAlarmPIntent);
        }else{//说明时间改了或已到期，直接执行
            mPrefs.putLong(mPrefsConstant,currentMillis+mTimeInterval);
            mPrefs.commit();
            mAlarmManager.set(AlarmManager.RTC_WAKEUP,currentMillis+mTimeInterval,mAlarmPIntent);

            // The next alarm is already saved and armed before the task runs.
            customBusiness();
        }
    }

    //主线程Looper的handler，每次到时间执行的业务
    private Handler mBusinessHandler=new BusinessHandler(this,Looper.getMainLooper());

    //超时后若无网络，则等待有网络的时候执行的任务
    private Handler mConnectHandler=new ConnectHandler(this,Looper.getMainLooper());

    private class SmartTimerReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(mContext!=null){
                String action=intent.getAction();
                if(action.equals(mBroadcastConstant)){
                    // Work is handed to main-Looper handlers, so broadcast-driven updateAlarm
                    // calls and the shared flag run on the main thread.
                    mBusinessHandler.sendEmptyMessage(0);
                }else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                    mConnectHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    //=============业务区域下面=======

    public void setTag(String _tag){
        // Only changes the log tag used by updateAlarm and the handlers; null or empty falls back
        // to "SmartTimer".
        this.mTag=_tag;
    }

    /**
     * 渴望子类override的方法，用于定时执行任务。
     */
    public abstract void customBusiness();
}
