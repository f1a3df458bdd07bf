/*
 * Keeps a count, capped at getStorageCount(), under a preference key in the shared SettingsCache,
 * with mStorageLeft as an in-memory copy. judge() spends a stored unit when the pop judgment
 * allows; with none stored it applies getJudgment and may bank a unit through the push judgment.
 * The meet/dismeet hooks only log here and mark the branch taken.
 */
package com.zendetra.supers.booster.util;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.Loger;

public abstract class StoragableJudgement {
    public static final String TAG = "StoragableJudgement";
    /**
     * Sentinel for "not loaded yet"; pushStorage and popStorage replace it only when they change
     * the stored value.
     */
    public static final int STORAGE_LEFT=-2;

	public int mStorageLeft = STORAGE_LEFT;
	private SettingsCache mSPM;
	private String mPreferenceKey;
	private boolean  mIsResetJudgment;
	private boolean mHasStorageDoNotJudge;
	
	public StoragableJudgement(String preferenceKey) {
        this.mSPM = AppComponents.getInstance().getSettingsCache();
		mPreferenceKey = preferenceKey;
	}
	
	public abstract int getStorageCount();
	
	private boolean hasGetStorageLeftFromSP(){
		return mStorageLeft != STORAGE_LEFT ? true : false;
	}
	
	/**
	 * Any non-zero count means stored; while unloaded the preference is read on each call without
	 * being cached.
	 */
	public boolean isHasStorage(){
		if (hasGetStorageLeftFromSP()){
			return mStorageLeft != 0 ? true : false;
		}else{
			return mSPM.getInt(mPreferenceKey,0) != 0 ? true : false;
		}
	}

	public void pushStorage(){  		
		int storageLeft = 0;

		if(hasGetStorageLeftFromSP()){
			storageLeft = mStorageLeft;
		}else{
			storageLeft = mSPM.getInt(mPreferenceKey,0);
		}
		
		// With getStorageCount() 3: stored 2 becomes 3, while stored 3 stays 3 and nothing is
		// written.
		if (storageLeft < getStorageCount() ){
			mSPM.putInt(mPreferenceKey,++storageLeft);
			mStorageLeft = storageLeft;
		}
	}
	
	public int popStorage(){
		int storageLeft = 0;

		if(hasGetStorageLeftFromSP()){
			storageLeft = mStorageLeft;
		}else{
			storageLeft = mSPM.getInt(mPreferenceKey,0);
		}
		
		// Never goes below 0; at 0 nothing is written and 0 is returned.
		if (storageLeft > 0){
			mSPM.putInt(mPreferenceKey,--storageLeft);
			mStorageLeft = storageLeft;
		}
		return storageLeft;
	}
	
	
	public void meetJudgment(){
		Loger.i(TAG,"meetJudgment");
	}	
	
	public void dismeetJudgment(){
		Loger.i(TAG,"dismeetJudgment");
	}
	
	public void dismeetPushStorageJudgment(){
		Loger.i(TAG,"dismeetPushStorageJudgment");
	}
	
	public void meetPushStorageJudgment(){
		Loger.i(TAG,"meetPushStorageJudgment");
	}
	
	public void dismeetPopStorageJudgment(){
		Loger.i(TAG,"dismeetPopStorageJudgment");
	}
	
	public void meetPopStorageJudgment(){
		Loger.i(TAG,"meetPopStorageJudgment");
	}
	
	public void setResetJudgmentAfterCleanStorage(){
		mIsResetJudgment = true;
	}
	
	/**
	 * True when a unit is popped, or when getJudgment holds and nothing is pushed; banking a unit
	 * and every failed check give false.
	 */
	public boolean judge(){
		boolean bret = true;
		if(this.isHasStorage()){
			//有存储额度
			if(getPopStorageJudgment()){
				//满足pop            
				meetPopStorageJudgment();
				popStorage();
				// Once set, the flag stays on, so every pop made here is followed by reset().
				if(mIsResetJudgment){
					reset();
				}
			}else{
				//不满足pop
				dismeetPopStorageJudgment();
				bret = false;
			}
		}else{
			//无存储额度
			if (getJudgment()){
				//满足不能缓存时的判定
				meetJudgment();
				if (getPushStorageJudgment()){
					//满足过程中缓存
					meetPushStorageJudgment();
					pushStorage();
					bret = false;   
				}else{
					//不进行缓存
					dismeetPushStorageJudgment();
				}
			}else{
				//不满足不能缓存时的判定
				bret = false;
				dismeetJudgment();
			}
		}
		return bret;
	}
	
	public abstract boolean getJudgment();
	public abstract boolean getPopStorageJudgment();
	public abstract boolean getPushStorageJudgment();
	public abstract void reset();
}
