/*
 * Holds one app's identity, its processes and traffic counters, and estimates its battery drain.
 * snapshotTraffic records the current per-uid traffic and each process's memory. updateDeltas then
 * derives the traffic deltas, and each process's usage time from that memory. calculateTotalPower
 * combines process CPU power and traffic power with a screen-based base power and stores the
 * result in cpuPower, while percentage and rank are set from outside.
 */
package com.zendetra.supers.booster.function.appmanager.battery;

import android.content.Context;
import android.net.TrafficStats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppBatteryInfo implements Serializable {

	/**
	 * Kept as text but parsed with Integer.parseInt on every traffic read, so it must hold a
	 * decimal number; the no-argument constructor leaves it null.
	 */
	private String uid;

	private String packageName;

	private String appName;

	private String label;

	private boolean systemApp = false;

	private long startTime;
	
	private long rxSnapshot;
	
	private long txSnapshot;
	
	private long lastUpdateTime;
	
	/**
	 * Created lazily by getProcesses, so callers that go through the getter never see null.
	 */
	private List<MyRunningAppProcessInfo> processes;
	
	private int usageMinutes;
	
	private long rxDelta;
	
	private long txDelta;
	
	/**
	 * calculateTotalPower stores the summed power of background processes here.
	 */
	private double drainPercent;
	
	/**
	 * Holds the full total from calculateTotalPower, including traffic power and base power.
	 */
	private double cpuPower;
	
	/**
	 * Read by assignPercentages as the app's power; set only through the setter.
	 */
	private double powerConsumption;
	
	private double foregroundPower;
	
	private double backgroundPower;
	
	private double weight;
	
	private boolean foreground;
	
	private boolean ignored = false;
	
	private int rank;
	
	/**
	 * Share of total drain in percent, set by BatteryAppListHelper.assignPercentages.
	 */
	private double percentage;
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public boolean isForeground() {
		return foreground;
	}
	
	public void setForeground(boolean foreground) {
		this.foreground = foreground;
	}
	
	public void setBackgroundPower(double backgroundPower) {
		this.backgroundPower = backgroundPower;
	}
	
	public void setForegroundPower(double foregroundPower) {
		this.foregroundPower = foregroundPower;
	}
	
	public double getWeight() {
		return weight;
	}

	public AppBatteryInfo() {
		super();
	}
	
	public AppBatteryInfo(String appName, String packageName, int uid) {

		this.packageName = packageName;
    	this.uid = String.valueOf(uid);
    	this.appName = appName;
	}
	
	public AppBatteryInfo(String appName, String packageName, String uid) {

		this.packageName = packageName;
    	this.uid = String.valueOf(uid);
    	this.appName = appName;
	}

	public String getLabel() {
		return label;
	}
	
	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Returns the memory of the first process whose name matches, or 0 when none matches or there
	 * are no processes; processName must not be null.
	 */
	public long getMemoryOf(String processName){
		long us = 0;
		if(processes != null && processes.size() > 0){
			for(MyRunningAppProcessInfo p : processes){
				String pn = p.processName;
				if(processName.equals(pn)){
					us = p.getMemory();
					break;
				}
			}
		}
		
		return us;
	}
    
    /**
     * Returns the current received bytes above 80% of themselves: for 1000 bytes the threshold is
     * 800 and the result 200, while 0 bytes gives 0.
     */
    private long getRxExcess(){
    	long result = 0;
    	
    	long rxs = getRxBytesNow();
    	long threshold = (long) (rxs * 0.8);
    	if(rxs > threshold){
    		result = rxs - threshold;
    	} else if(rxs == threshold){
    		result = 0;
    	} else if(rxs < threshold){
    		result = rxs;
    	}
    	
    	return result;
    }
    
    /**
     * Same rule as getRxExcess, applied to sent bytes.
     */
    private long getTxExcess(){
    	long result = 0;
    	
    	long txs = getTxBytesNow();
    	long threshold = (long) (txs * 0.8);
    	if(txs > threshold){
    		result = txs - threshold;
    	} else if(txs == threshold){
    		result = 0;
    	} else if(txs < threshold){
    		result = txs;
    	}
    	
    	return result;
    }
    
    /**
     * Uses the live excess values while txDelta is 0, for example before updateDeltas has stored a
     * non-zero value; otherwise it uses the stored deltas.
     */
    private long getTrafficDelta(){
    	long traffic = 0;
    	
    	if(txDelta == 0){
    		traffic = traffic + getRxExcess() + getTxExcess();
    	} else {
    		traffic = traffic + txDelta + rxDelta;
    	}
    	
    	return traffic;
    }
	
	/**
	 * Sums each process's CPU power and traffic power and adds base power. It stores the total in
	 * cpuPower and the background-only part in drainPercent. Traffic power is split by the process
	 * count, so with 4 processes each process gets a quarter of its traffic share.
	 */
	public double calculateTotalPower(Context ctx) {
		double total = 0;
		double backgroundPowerRt = 0;
		
		List<MyRunningAppProcessInfo> apks = getProcesses();
		long trafficCount = getTrafficDelta();
		// getProcesses never returns null, so with no processes this is 0 rather than an
		// exception.
		int numRunApp = getProcesses().size();
		if(apks != null && apks.size() > 0){
			for(MyRunningAppProcessInfo apk : apks){
				double power0 = apk.getCpuPower();
				boolean inBackground = apk.isInBackground();
				
				double power1 = apk.calculatePower(numRunApp, trafficCount, ctx);
				
				total += power0;
				total += power1;
				
				backgroundPowerRt += (inBackground ? power0 : 0);
				backgroundPowerRt += (inBackground ? power1 : 0);
			}
		}
		
		// 加上基础功耗
		total = total + calculateBasePower(ctx);
		
		if(isExcluded(packageName, ctx)){
			// excluded 应用的功耗按20%计算
			total = total * 0.2;
		}
		
		setCpuPower(total);
		setDrainPercent(backgroundPowerRt);
		return total;
	}
    
    /**
    * 基础功耗
    */
    public double calculateBasePower(Context ctx){
    	// With zero usage minutes the base power is 0. Otherwise, a capacity of 3000 gives cuInS
    	// 2.88. Not charging at brightness 100 gives be = 3, and 10 minutes (600 s) yields 2.88 ×
    	// 3 × 600 = 5184. While charging, 125 replaces the brightness, giving be = 3.25.
    	double basePower = 0;
    	
    	if(usageMinutes == 0){
    		basePower = 0;
    	} else {
			double bc = BatteryUsageProvider.getBatteryCapacity(ctx);
			// A capacity above 10000, or one that is not positive, is replaced by 8.
			if(bc > 10000 || bc <= 0){
				bc = 8;
			}
			final double cuInS = bc * 0.00096;
			
			boolean charging = BatteryUsageProvider.isCharging(ctx);
			double p = charging ? 125 : BatteryUsageProvider.getBrightness(ctx);
			double be = (2 // 基础功耗
					 + p * 0.01);
			
			basePower = cuInS * be * (usageMinutes * 60);
    	}
		return basePower;
	}
	
	public long getRxDelta() {
		return rxDelta;
	}
	
	public long getTxBytesNow() {
		// TrafficStats reports UNSUPPORTED when per-uid counters are unavailable; that value is
		// mapped to 0 so the excess maths stays non-negative.
		long rt = TrafficStats.getUidTxBytes(Integer.parseInt(uid));
		if(rt == TrafficStats.UNSUPPORTED){
			rt = 0;
		}
		return rt;
	}
	
	public void setTxSnapshot(long txSnapshot) {
		this.txSnapshot = txSnapshot;
	}
	
	public long getRxBytesNow() {
		long rt = TrafficStats.getUidRxBytes(Integer.parseInt(uid));
		if(rt == TrafficStats.UNSUPPORTED){
			rt = 0;
		}
		return rt;
	}

	public void setRxSnapshot(long rxSnapshot) {
		this.rxSnapshot = rxSnapshot;
	}

	public long getTxDelta() {
		return txDelta;
	}
	
	/**
	 * Synchronized on this object. A process whose name already appears is not added, so the first
	 * process with a given name is kept.
	 */
	public synchronized void addProcess(MyRunningAppProcessInfo process){
		String processName = process.processName;
		boolean exists = false;
		if(getProcesses().size() > 0){
			for(MyRunningAppProcessInfo p : getProcesses()){
				if(processName.equals(p.processName)){
					exists = true;
				}
			}
		}
		if(!exists){
			getProcesses().add(process);
		}
	}
	/**
	 * 方法描述: 流量和内存快照
	 */
	public void snapshotTraffic(){
		// 记录流量
		long rxs1 = getRxBytesNow();
    	long txs1 = getTxBytesNow();
    	setRxSnapshot(rxs1);
    	setTxSnapshot(txs1);
    	// 记录各进程内存
		if(getProcesses() != null && getProcesses().size() > 0){
			// Each process's memory must be refreshed here before updateDeltas, since usage time
			// is computed from this stored memory; without it, memory stays 0 and so does usage
			// time.
			for(MyRunningAppProcessInfo p : getProcesses()){
				p.refreshMemory();
			}
		}
	}
	
	/**
	 * Sets each process's usage time to its excess memory, and stores the current rx/tx excess as
	 * the deltas that getTrafficDelta later prefers.
	 */
	public void updateDeltas(){
		long rxe = getRxExcess();
		long txe = getTxExcess();
		if(getProcesses() != null && getProcesses().size() > 0){
			for(MyRunningAppProcessInfo p : getProcesses()){
				p.refreshUsageTime();
			}
		}
		setRxDelta(rxe);
		setTxDelta(txe);
	}
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public List<MyRunningAppProcessInfo> getProcesses() {
		if(processes == null) processes = new ArrayList<MyRunningAppProcessInfo>();
		return processes;
	}

	public int getUsageMinutes() {
		return usageMinutes;
	}
	
	public void setUsageMinutes(int usageMinutes) {
		this.usageMinutes = usageMinutes;
	}
	
	public void setRxDelta(long rxDelta) {
		this.rxDelta = rxDelta;
	}
	
	public double getPowerConsumption() {
		return powerConsumption;
	}

	public void setPowerConsumption(double powerConsumption) {
		this.powerConsumption = powerConsumption;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}
	
	public void setTxDelta(long txDelta) {
		this.txDelta = txDelta;
	}
	
	public double getDrainPercent() {
		return drainPercent;
	}
	
	public void setDrainPercent(double drainPercent) {
		this.drainPercent = drainPercent;
	}
	
	public double getCpuPower() {
		return cpuPower;
	}
	
	public void setCpuPower(double cpuPower) {
		this.cpuPower = cpuPower;
	}
	
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
	public static boolean isExcluded(String packageName, Context ctx){
		boolean excluded = false;
		
		return excluded;
	}
	
	public double getPercentage(){
		return percentage;
	}
	
	/**
	 * Truncates toward zero rather than rounding: 12.3456 with 2 digits becomes 1234 / 100 =
	 * 12.34, and 12.349 also gives 12.34.
	 */
	public double roundPercentage(int digits){
		return (int)(percentage * Math.pow(10, digits)) / Math.pow(10, digits);
	}
	
	public void setPercentage(double percentage){
		this.percentage = percentage;
	}
}
