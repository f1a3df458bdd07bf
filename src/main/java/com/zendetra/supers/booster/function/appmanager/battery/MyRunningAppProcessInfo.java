/*
 * Extends the platform process record with a memory reading and a derived usage time that feed
 * AppBatteryInfo's power estimate. refreshMemory stores the process's current memory, and
 * refreshUsageTime turns the part above 80% of that memory into usage time. getCpuPower scales the
 * usage time, and calculatePower spreads traffic over memory capacity and the running process
 * count.
 */
package com.zendetra.supers.booster.function.appmanager.battery;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

public class MyRunningAppProcessInfo extends RunningAppProcessInfo {
	
    private long memory = 0;
    private long usageTime = 0;
    
    public MyRunningAppProcessInfo(){
    	super();
    }
    
    public MyRunningAppProcessInfo(RunningAppProcessInfo source){
        super();
        copyFrom(source);
    }
    
    /**
     * 方法描述: 复制属性
     */
    private void copyFrom(RunningAppProcessInfo source){
		// A null source leaves the platform defaults; pkgList is the same array object as the
		// source's, not a copy.
		if (source != null) {
			this.processName = source.processName;
			this.pid = source.pid;
			this.uid = source.uid;
			this.pkgList = source.pkgList;
			this.importance = source.importance;
			this.lru = source.lru;
			this.importanceReasonCode = source.importanceReasonCode;
			this.importanceReasonPid = source.importanceReasonPid;
			this.importanceReasonComponent = source.importanceReasonComponent;
		}
    }
    
    private long fetchMemory(){
    	return BatteryUsageProvider.getProcessMemory(pid);
    }
    
    /**
     * With memory 1000 the threshold is 800 and the result 200; memory 0 gives 0.
     */
    public long getExcessMemory(){
    	long result = 0;
    	
    	long memory = getMemory();
    	long threshold = getMemoryThreshold();
    	if(memory > threshold){
    		result = memory - threshold;
    	} else if(memory == threshold){
    		result = 0;
    	} else if(memory < threshold){
    		result = memory;
    	}
    	
    	return result;
    }
    
    private long getMemoryThreshold(){
    	AppBatteryInfo battery = null;
    	long us;
    	if(battery != null){
    		us = battery.getMemoryOf(processName);
    	} else {
    		// 20%
    		us = (long) (memory * 0.8);
    	}
    	return us;
    }
    
    /**
     * 方法描述: 进程是否处于后台
     */     
    public boolean isInBackground(){
    	// Any importance other than foreground or visible, such as service or cached, counts as
    	// background.
    	return importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND && 
    			importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
    
    public double getCpuPower(){
    	double cpuPower = 0;
    	final double K_CPU = 0.0027;
    	long usage = usageTime;
    	// For a usage time of 200: 0.0027 × 200 × 0.01 = 0.0054.
    	cpuPower = K_CPU * usage * 0.01;
    	
    	return cpuPower;
    }
    
    public double calculatePower(int numRunApk, long trafficCount, Context ctx){
    	double power;
    	// No traffic means no traffic power, whatever the memory.
    	if(trafficCount == 0){
    		power = 0d;
    	} else {
	    	if(BatteryUsageProvider.hasMemoryInfo(ctx)){
		    	int memoryMb = BatteryUsageProvider.getMemoryMb(ctx);
		    	if(memoryMb <= 0) memoryMb = 1;
		    	// The cast makes the multiplication long, so large megabyte counts do not overflow
		    	// int.
		    	long memoryCapacityBytes = (long) memoryMb * 1024 * 1024;
		    	if(memoryCapacityBytes == 0) memoryCapacityBytes = 1024 * 1024;// 1M，防止除数为0
		    	// This is long/long integer division, so traffic below one capacity adds nothing.
		    	// For example, 3,000,000 bytes over 1,048,576 gives 2, times 0.004 = 0.008.
		    	power = trafficCount / memoryCapacityBytes * 0.004;
	    	} else {
	    		// Here the division is floating point. The default capacity of 3,334,471.68
	    		// becomes about 3.5e12 after scaling by 1024 × 1024, so about 3.5e12 bytes of
	    		// traffic give about 0.0053.
	    		double memoryCapacityMb = PowerScaleConfig.getInstance().getAdjustedCapacity();
	    		// 最低1M内存
	    		if(memoryCapacityMb <= 0) memoryCapacityMb = 1;
	    		double memoryCapacityBytes = memoryCapacityMb * 1024 * 1024;
	    		if(memoryCapacityBytes == 0) memoryCapacityBytes = 1024 * 1024;// 1M，防止除数为0
	    		power = trafficCount / memoryCapacityBytes * 0.0053;
	    	}
	    	
	    	// Each process carries an equal slice; a count of 0 leaves the value undivided.
	    	if(numRunApk != 0) power /= numRunApk;
    	}
    	return power;
    }
    
    public void refreshMemory(){
    	setMemory(fetchMemory());
    }
    
    public void refreshUsageTime(){
    	setUsageTime(getExcessMemory());
    }

	public long getMemory() {
		return memory;
	}

	public void setMemory(long memory) {
		this.memory = memory;
	}

	public void setUsageTime(long usageTime) {
		this.usageTime = usageTime;
	}

}
