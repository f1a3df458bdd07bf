/*
 * Shows the screen that follows a finished clean. An AnimController plays a size animation, and
 * when the scene starts it is given the last cleaned size, or zero with a "none" message. The
 * screen also holds an ad card controller and a result panel. It listens to the application event
 * bus and to a local EventRegistry of six listeners, and undoes both registrations in onDestroy.
 * Back presses pass a click throttle and the canLeave flag. After that, a ready ad card is paused;
 * otherwise a rate prompt is posted and the screen closes.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.anim.AnimController;
import com.zendetra.supers.booster.anim.SceneListener;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.event.AdEvent;
import com.zendetra.supers.booster.event.bean.ExitPageEvent;
import com.zendetra.supers.booster.function.boost.memory.BoostDoneViewHolder;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.sizeanim.SizeAnimView;
import com.zendetra.supers.booster.function.clean.event.CleanEvent;
import com.zendetra.supers.booster.function.timing.ClickThrottle;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.function.functionad.cardset.AdCardSetTypeA;
import com.zendetra.supers.booster.event.AdClickEvent2;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;
import com.zendetra.supers.booster.function.rate.event.RatePromptEvent;
import com.zendetra.supers.booster.statistics.StatsRecorder;

/**
 * 清理主界面--已完成清理界面
 */
public class CleanDoneActivity extends BaseActivity implements
        SceneListener, CommonTitle.TitleBackListener {
    CommonTitle mTitle;
    private AnimController animView;
	private SizeAnimView animScene;
	
	private FunctionAdController adLoader;
	
	/**
	 * Both back paths check this flag after the throttle and return without acting while it is
	 * true.
	 */
	boolean canLeave = true;
	/**
	 * Throttle built with 1000 ms; schedule() runs in every onResume, and both back paths do
	 * nothing while isReady() is false.
	 */
	private final ClickThrottle clickThrottle = new ClickThrottle(1000L);
	
	/**
	 * start() runs when the animation scene starts, and record(3) runs in onStop.
	 */
	final StatsRecorder statsRecorder = new StatsRecorder();
	
	BoostDoneViewHolder animatedResultPanel;
	
	/**
	 * Local registry, separate from the application bus; the six listener fields below are
	 * registered on it in onCreate and all removed by unregisterAll in onDestroy.
	 */
	private final EventRegistry eventBus = EventRegistry.create();
	
	private final MainEventListener<CleanEvent> cleanEventSubscriber 
		= new CleanDoneListener(this);
	
	private final MainEventListener<AdClickEvent> viewEventSubscriber 
		= new CleanDoneRefreshListener(this);
	
	private final MainEventListener<AdEvent> adEventSubscriber 
		= new CleanDoneFinishListener(this);
	
	private final MainEventListener<AdClickEvent2> adLoadedSubscriber = 
		new CleanDoneAdCloseListener(this);
		
	private final MainEventListener<AdShowEvent> adShownSubscriber = 
		new CleanDoneColorListener(this);
	
	private final MainEventListener<AdCloseEvent> adClosedSubscriber = 
		new CleanDoneAdRefreshListener(this);
		
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration lets onEventMainThread receive ExitPageEvent; it is paired with
		// unregister in onDestroy.
		BCleanerApplication.getEventBus().register(this);
		setContentView(R.layout.fragment_clean_done);
		
		eventBus.register(cleanEventSubscriber, adEventSubscriber, viewEventSubscriber,
				adLoadedSubscriber, adShownSubscriber, adClosedSubscriber);

		// The panel's back listener is this activity, so its back action runs through onBack and
		// the same throttle and ad checks.
		animatedResultPanel = new BoostDoneViewHolder(
				findViewById(R.id.clean_done_done_layout),
				1,
				21);
		
		mTitle = (CommonTitle) findViewById(R.id.clean_done_title_layout);
		mTitle.setBackGroundTransparent();
		mTitle.setTitleName(R.string.clean_main_act_title);
		
		// The scene is attached to the controller and given this activity as listener here, so
		// onSceneStart can post the size when it begins.
		animScene = new SizeAnimView(this);
		animView = (AnimController) findViewById(R.id.clean_done_anim_view);
		animView.setAnimScene(animScene);
		adLoader = new FunctionAdController(this,
				findViewById(R.id.clean_done_content_view), new AdCardSetTypeA(
						this));
		
		mTitle.setOnBackListener(this);
		animatedResultPanel.setBackListener(this);
		animScene.setListener(this);
		
		initDoneView();
	}

	
    /**
     * Leaves by clicking the title's back view, reusing the normal back path; any exception,
     * including a null view from findViewById, is swallowed.
     */
    public void onEventMainThread(ExitPageEvent event) {
    	try{
    		findViewById(R.id.common_title_back_and_text).performClick();
    	}catch(Exception ignored){
    		
    	}
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		clickThrottle.schedule();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BCleanerApplication.getEventBus().unregister(this);
		eventBus.unregisterAll();
		
		// dismissAd nulls adLoader, so later isAdShowing calls return false; the panel's own ad is
		// released separately.
		dismissAd();
		if (animatedResultPanel != null) {
			animatedResultPanel.destroyAd();
		}
	}
	
	/**
	 * Repeat calls are harmless: finish and onDestroy can both reach this, and after the first
	 * call adLoader is null so the body is skipped.
	 */
	private void dismissAd() {
		// 释放所有的广告对象
		if (adLoader != null) {
			adLoader.onResume();
			adLoader = null;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if (animatedResultPanel != null) {
			// Recording happens only if onCreate got far enough to build the result panel.
			statsRecorder.record(3);
		}
	}
	
	private void initDoneView() {
	}
	
	/**
	 * 广告是否弹窗
	 */
	public boolean isAdShowing() {
		// True only while the controller exists and reports its card ready; once dismissAd has run
		// this is always false.
		if (adLoader != null) {
			return adLoader.isCardReady();
		}
		return false;
	}

	@Override
	public void onBack() {
		if (!clickThrottle.isReady()) {
			return;
		}
			if (canLeave) {
				return;
			}

			// A ready ad card takes the press: the controller is paused and the activity stays
			// open. With no ready card, the rate prompt is posted before leaving.
			if (isAdShowing()) {
				adLoader.onPause(); // 关闭广告
	
			} else {
				// 主动触发Rate弹窗显示逻辑
				postRatePrompt();
				finish();
			}
	}
    
    @Override
	public void finish() {
	    // The animation stops and ads are released before the superclass finish.
	    animView.stop();
		dismissAd();
		
		super.finish();
	}
    
    
    @Override
    public void onSceneStart() {
		Intent intent = getIntent();
		// A missing extra defaults to 0 and shows the tips with CleanManager's last size. Any
		// nonzero value, e.g. 1, shows the none tips with size 0.
		if(intent != null && intent.getIntExtra("done_activity_intent_extra",0) != 0){
			animScene.postSize(0, getResources().getString(R.string.clean_done_none_tips));
		} else {
			String content = getResources().getString(R.string.clean_done_tips);
			animScene.postSize(CleanManager.getInstance(this).getLastUpdated(), content);
		}
		
		// Stats timing starts only once the scene is running, not in onCreate.
		statsRecorder.start();
    	
    }


	@Override
	public void onSceneStop() {
	}
    
	@Override
	public void onBackPressed() {
		// Same checks as onBack, but leaving goes through super.onBackPressed instead of calling
		// finish directly.
		if (!clickThrottle.isReady()) {
			return;
		}
		
		if (canLeave) {
			return;
		}
		if (isAdShowing()) {
			adLoader.onPause(); // 关闭广告
			
		} else {
			// 主动触发Rate弹窗显示逻辑
			postRatePrompt();

			super.onBackPressed();
		}
	}
	
	private void postRatePrompt() {
		// Posts on the application bus a RatePromptEvent with code 2 and the last cleaned size,
		// read through the application context.
		BCleanerApplication.getEventBus().post(
				new RatePromptEvent(2,
						CleanManager.getInstance(BCleanerApplication.getAppContext())
								.getLastUpdated()));
	}
	
	
}
