/*
 * Hosts the duplicate-photo screen, and all of its screen logic lives in a DuplicatePresenter.
 * When the activity is destroyed or memory runs low, it clears the ImageLoader. On back press the
 * presenter gets the first chance to handle it.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import android.os.Bundle;
import android.util.Log;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.FloatViewEvent;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;

public class DuplicatePhotoActivity extends BaseFragmentActivity {
    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null rather than the saved state, so the superclass gets nothing to restore from
        // an earlier instance.
        super.onCreate(null);
    }

    protected DuplicatePresenter newPresenter() {
        return new DuplicatePresenter(this);
    }
    
    /**
     * Both event handlers only log; they take no action on the screen.
     */
    public void onEventMainThread(AdInitEvent adInitEvent) {
        Log.i("test", "onEventMainThread");
    }
    
    public void onEventMainThread(FloatViewEvent storageCleanONEvent) {
        Log.i("test", "SettingFloatViewONEvent");
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	ImageLoader.clear();
    }
    
    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	ImageLoader.clear();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when the presenter returns false. An
        // IllegalStateException from it, which the fragment manager can throw after state has been
        // saved, is printed instead of crashing the app.
        if (!((DuplicatePresenter)getPresenter()).handleBackPressed()) {
        	try{
        		super.onBackPressed();
        	}catch(IllegalStateException e){
        		e.printStackTrace();
        	}
        }
    }
}
