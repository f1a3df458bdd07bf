/*
 * Settings screen for the notification box. While the feature or notification-listener access is
 * off, it shows a guide with a turn-on button; once both are on, it shows a switch and an app
 * list. The list comes from NotificationPresenter, which calls back through the BoxView methods.
 * Turning on opens the system listener settings and starts GrantCheckHandler, which polls every
 * 500 ms for at most 80 seconds. When access appears, it enables the feature and brings this
 * activity back with entrance 4. onResume re-evaluates the guide and stops polling, and onDestroy
 * releases the adapter, presenter, subscriber and handler.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.BackgroundEventListener;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxAdapter;
import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxItem;
import com.zendetra.supers.booster.notification.notificationbox.event.NewFeatureFlagEvent;
import com.zendetra.supers.booster.notification.notificationbox.presenter.NotificationPresenter;
import com.zendetra.supers.booster.notification.notificationbox.presenter.PresenterContract;
import com.zendetra.supers.booster.notification.notificationbox.loader.BoxView;
import com.zendetra.supers.booster.notification.notificationbox.loader.FloatWindowBox;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

public class NotificationBoxSettingsActivity extends BaseActivity implements CommonTitle.OnExtraListener,
		BoxView {

	/**
	 * Extra key holding the entrance value written by createIntent and exposed through
	 * getEntranceKey.
	 */
	private static final String KEY_ENTRANCE_NAME = "key_entrance";
	
	// ** 标题 **//
	private CommonTitle titleBar;

	private ListView appListView;

	// ** Presenter **//
	private PresenterContract presenter;

	// ** Adapter **//
	private NotificationBoxAdapter adapter;
	
	private ImageView switchIcon;
    // 当前通知服务的状态
	NotificationBoxConfig config;
	
	// ** 未开启状态展示 **//
	ViewStub guideStub;
	
	View guidePhoneShow;
	
	View guidePhoneBg;
	
	private View guideItem0;
	private View guideItem1;
	private View guideItem2;
	private View guideItem3;
	private View guideItem4;
	
	private Button testButton;

	// ** 开启状态展示 **//
	View switchLayout;
	
	/**
	 * True from openListenerSettings until stopGrantCheck, so only a started check is cancelled
	 * and the float window hidden.
	 */
	private boolean checkingGrant;
	
	static FloatWindowBox floatWindow;

	BackgroundEventListener<BoolState> grantListener;
	
	private final CommonTitle.TitleBackListener backListener = new BackClickListener(
			this);
	public GrantCheckHandler grantHandler;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_notification_box_settings);
		
		// Uses the application context, since the config singleton keeps the first context it
		// gets.
		config = NotificationBoxConfig.getInstance(BCleanerApplication.getAppContext());
		// initTitle creates the presenter, so it must run before initList, which calls
		// presenter.load.
		initTitle();

		switchLayout = findViewById(R.id.notification_box_settings_switch_layout);
				
		guideStub = (ViewStub) findViewById(R.id.notification_box_settings_guide);
		switchIcon = (ImageView) findViewById(R.id.notification_box_settings_switch_icon_iv);
        switchIcon.setOnClickListener(new NotificationSwitchClickListener(this));
		
		// The stub is inflated at once, so later guideStub.setVisibility calls apply to the
		// inflated guide view.
		View guideView = guideStub.inflate();
		guideView.setOnClickListener(new EmptyClickListener(
				this));
		
		guidePhoneShow = guideView.findViewById(R.id.notification_box_guide_phone_show);
		guidePhoneBg = guideView.findViewById(R.id.notification_box_guide_phone_bg);
		guideItem0 = guideView.findViewById(R.id.notification_box_settings_guide_item0);
		guideItem1 = guideView.findViewById(R.id.notification_box_settings_guide_item1);
		guideItem2 = guideView.findViewById(R.id.notification_box_settings_guide_item2);
		guideItem3 = guideView.findViewById(R.id.notification_box_settings_guide_item3);
		guideItem4 = guideView.findViewById(R.id.notification_box_settings_guide_item4);
		
		guideView.findViewById(R.id.turn_on_btn).setOnClickListener(
				new PermissionClickListener(this));
		
		// Item 0 and the phone background start fully transparent; playGuideAnimation fades the
		// background in.
		guideItem0.setAlpha(0.0f);
		guidePhoneBg.setAlpha(0.0f);
		
		initList();
		
		grantHandler = new GrantCheckHandler(this);
		
		showNewFeatureTip();
	}
	
	final void playGuideAnimation() {
		// Both animations wait 300 ms and then run 800 ms with acceleration: the phone preview
		// moves to y 0 while fading out, and the background fades in with
		// AlternatingAnimatorListener attached.
		guidePhoneShow.animate().y(0.0f).setDuration(800).alpha(0.0f).setStartDelay(300)
				.setInterpolator(new AccelerateInterpolator()).start();
		guidePhoneBg.animate().setDuration(800).alpha(1.0f).setStartDelay(300)
				.setInterpolator(new AccelerateInterpolator()).setListener(new AlternatingAnimatorListener(this)).start();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		// The presenter gets the application context and this activity as its BoxView;
		// handleIntent reads the launch intent before initList calls load.
		presenter = new NotificationPresenter(
				getApplicationContext(), this);
		titleBar = (CommonTitle) findViewById(R.id.notification_box_settings_title_layout);
		titleBar.setBackgroundResource(R.color.menu_setting_title);
		titleBar
				.setOnBackListener(backListener);
		titleBar
				.setTitleName(R.string.notification_box_settings_title);
		titleBar.setExtraBtn(R.drawable.notification_box_main_title_box);
		presenter.handleIntent(getIntent());
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		appListView = (ListView) findViewById(R.id.notification_box_settings_app_list_lv);
		// The adapter is created before presenter.load so that a showItems callback finds it
		// non-null.
		adapter = new NotificationBoxAdapter(
				getApplicationContext());
		presenter.load();
		testButton = (Button) findViewById(R.id.test);
	}
	
	private void showNewFeatureTip() {
		SettingsCache settings = AppComponents.getInstance()
				.getSettingsCache();
		// The new-feature flag defaults to true and is cleared on the first visit, so
		// NewFeatureFlagEvent is posted only while the stored flag is still true.
		if (settings.getBoolean("key_notification_function_new_flag", true)) {
			settings.putBoolean("key_notification_function_new_flag", false);
			BCleanerApplication.postEvent(new NewFeatureFlagEvent());
		}
	}

	/**
	 * 恢复生命周期时改变向导页的状态，并且停止授权检测
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// The guide state is re-evaluated on return from system settings, and any running grant
		// poll is then stopped.
		updateGuideVisibility();

		stopGrantCheck();
		resumed = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		resumed = false;
	}

	/**
	 * Package-visible flag that is true between onResume and onPause.
	 */
	boolean resumed = false;

	/**
	 * 标题栏额外按钮点击事件
	 */
	@Override
	public void onExtraClick() {
		presenter.open();
	}
	
	public void onPermissionGranted() {
		// Order: hide the float window, store enabled, then bring this screen back with entrance 4
		// so onResume can swap the guide for the list.
		if (floatWindow != null) floatWindow.hide();
        this.config.setEnabled(true);
		Intent intent = createIntent(getApplicationContext(), 4);
		// Starting from the application context needs NEW_TASK; CLEAR_TOP with SINGLE_TOP delivers
		// to an existing instance instead of stacking another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intent);

		// 成功开启
		StatisticsBean sb = StatisticsBean.create();
		sb.operationId = "notify_grant_succ";
		StatisticsReporter.report(sb);
	}
	
	/**
	 * 开启关闭后,刷新图标样式
	 */
	final void refreshSwitchIcon() {
		if (this.config.isEnabled()) {
			switchIcon.setImageResource(R.drawable.open_setting_setting);
		} else {
			switchIcon.setImageResource(R.drawable.close_setting_setting);
		}
	}

	/**
	 * 检测权限改变向导页的可见性
	 */
	private void updateGuideVisibility() {
		Loger.d("NotificationBox", "show Or hide guide");
		
		// The stored flag and the system notification permission must both hold; if either fails,
		// disabled is stored, so a revoked permission also turns the stored flag off.
		if (this.config.isEnabled() && AppUtils.checkNotificationPermission()) {
			if (guideStub != null) {
				guideStub.setVisibility(View.GONE);
				this.config.setEnabled(true);
        		switchLayout.setVisibility(View.VISIBLE);
			}
        } else {
        	this.config.setEnabled(false);
        	// If the list layout is already visible it stays, and only the icon refreshes;
        	// otherwise the guide is shown and RefreshRunnable runs 600 ms later.
        	if (switchLayout.getVisibility() != View.VISIBLE) {
        		guideStub.setVisibility(View.VISIBLE);
    			switchLayout.setVisibility(View.GONE);

	        	BCleanerApplication.postToMainThreadDelayed(new RefreshRunnable(
						this), 600);
        	} else {
        		refreshSwitchIcon();
        	}
        	
        }
		
		refreshSwitchIcon();
	}

	/**
	 * 打开权限设置界面
	 */
	final void openListenerSettings() {
		// The action string opens the system notification-listener access screen; NEW_TASK with
		// CLEAR_TASK starts it in a fresh task, and NO_HISTORY drops it from history once the user
		// leaves.
		Intent intent = new Intent(
				"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

		// 0：检测授权，1：检测超时
		grantHandler.sendEmptyMessageDelayed(0, 500);
		checkingGrant = true;
		grantHandler.sendEmptyMessageDelayed(1, 80000);
		
		BCleanerApplication.postToMainThreadDelayed(new InitRunnable(
				this), 1000);

        // Drops a subscriber left by an earlier tap before registering a new HomeStateSubscriber,
        // so repeated taps keep one subscription.
        if (grantListener != null) {
			BCleanerApplication.getEventBus().unregister(grantListener);
		}
        grantListener = new HomeStateSubscriber(
				this);
		BCleanerApplication.getEventBus().register(grantListener);

		// 启动通知使用权限
		StatisticsBean bean = StatisticsBean.create();
		bean.operationId = "notify_grant_cli";
		StatisticsReporter.report(bean);
	}

	/**
	 * 当前页面关闭时，释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Loger.d("NotificationBox", "on destroy");
		// Releases the adapter and presenter, stops any poll, drops the subscriber and detaches
		// the handler, so queued messages find a null activity and only log.
		adapter.release();
		presenter.release();
		stopGrantCheck();
		if (grantListener != null) {
			BCleanerApplication.getEventBus().unregister(grantListener);
			grantListener = null;
		}
		grantHandler.release();
    }
	
	/**
	 * 停止检测授权
	 */
	final void stopGrantCheck() {
		// Sends the timeout message (what 1) with no delay, which clears pending polls on the next
		// loop; it does nothing unless a check was started.
		if (checkingGrant) {
			Loger.d("NotificationBox", "stop checking!!");
			grantHandler.sendEmptyMessageDelayed(1, 0);
			checkingGrant = false;
			
			if(floatWindow != null) {
				floatWindow.hide();
			}
		}
	}
	
	/**
	 * NEW_TASK lets callers holding a non-activity context start this screen; the entrance is
	 * stored under KEY_ENTRANCE_NAME.
	 */
	public static Intent createIntent(Context context, int entrance) {
		Intent intent = new Intent();
		intent.setClass(context, NotificationBoxSettingsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(KEY_ENTRANCE_NAME, entrance);
		return intent;
	}
	
	@Override
	public String getEntranceKey(){
		return KEY_ENTRANCE_NAME;
	}

	@Override
	public void showItems(List<NotificationBoxItem> items) {
		adapter.setItems(items);
		// The adapter is attached on each call and then notified so the list draws the new items.
		appListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}


	@Override
	public void refreshView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showNotice() {
		Toast.makeText(this, 
				getString(R.string.notification_box_settings_notice), 
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void applyFlag(boolean flag) {
		// The extra title button is enabled, shown and wired to onExtraClick only when flag is
		// true; false hides it and clears its listener.
		titleBar.setExtraBtnEnabled(flag);
		if (flag) {
			titleBar.setExtraBtnVisibility(View.VISIBLE);
			titleBar.setOnExtraListener(this);
		} else {
			titleBar.setExtraBtnVisibility(View.GONE);
			titleBar.setOnExtraListener(null);
		}
	}

	/**
	 * Static handler whose activity field release clears, so messages arriving after onDestroy are
	 * only logged instead of touching the activity.
	 */
	private static class GrantCheckHandler extends Handler {

		private NotificationBoxSettingsActivity activity;

		public GrantCheckHandler(Activity activity) {
			this.activity = (NotificationBoxSettingsActivity) activity;
		}

		public void release() {
			activity = null;
		}

		@Override
		public void handleMessage(Message msg) {
			if (activity != null) {
				// What 0 checks once; if access is not granted it re-posts itself in 500 ms,
				// otherwise it cancels the timeout and reports success. Removing message 0 first
				// keeps at most one poll queued.
				if (msg.what == 0) {
					Loger.d(
							"NotificationBox", "MSG_WHAT_CHECK_GRANT");
					activity.grantHandler.removeMessages(0);
					if (!AppUtils.checkNotificationPermission()) {
						activity.grantHandler.sendEmptyMessageDelayed(0, 500);
					} else {
						Loger.d(
								"NotificationBox", "has granted");
						activity.grantHandler.removeMessages(1);
						activity.onPermissionGranted();
					}
				} else if (msg.what == 1) {
					Loger.d(
							"NotificationBox", "MSG_WHAT_CHECK_GRANT_TIMEOUT");
					activity.grantHandler.removeMessages(0);
					activity.grantHandler.removeMessages(1);
				}
			} else {
				Loger
						.d("NotificationBox", "Activity has been destroy! ");
			}
		}

	}
}
