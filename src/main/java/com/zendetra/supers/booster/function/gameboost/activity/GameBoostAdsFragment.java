/*
 * Lists game ads in an XListView backed by the item list that GameAdsAdapter exposes statically.
 * requestData waits until onActivityCreated has built the adapter and registered
 * AdsLoadedListener. loadData then asks AdManager for ads through onLoadMore, or waits for
 * AdsInitEvent if no manager exists yet, and arms a 40-second timeout whose task shows a
 * connection failure. Ads arrive through AdsLoadedListener, which replaces the searching
 * placeholder that showContent(false) added. Below ICS the fragment uses a plain title header and
 * a failure layout instead of the video header and placeholder row.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.ad.AdManager;
import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.ad.event.AdsInitEvent;
import com.zendetra.supers.booster.ad.nativead.PubNativeAd;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostAdItem;
import com.zendetra.supers.booster.function.gameboost.listener.PageScrollListener;
import com.zendetra.supers.booster.function.gameboost.view.GameAccelLoadingView;
import com.zendetra.supers.booster.function.gameboost.view.GameAdsAdapter;
import com.zendetra.supers.booster.function.gameboost.view.XListView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Timer;

@SuppressLint({ "ValidFragment" })
public class GameBoostAdsFragment extends BaseFragment implements
		PageScrollListener, XListView.XListViewListener {
	Context context;
	private LinearLayout contentLayout;
	RelativeLayout connectionFailLayout;
	RelativeLayout maskLayout;
	private ImageView nextVideoIcon;
	private ImageView networkTypeIcon;
	private ImageView playIcon;
	private XListView listView;
	private RelativeLayout videoWarningLayout;
	GameAdsAdapter adapter;
	GameAccelLoadingView loadingView;
	private TextView titleText;
	RelativeLayout videoAlertLayout;
	// Holds the pending connection timeout. loadData cancels any older timer before arming a new
	// one, so at most one is armed. AdsLoadedListener, ConnectionTimeoutTask and onDestroy each
	// clear it.
	Timer timeoutTimer;
	// Searching placeholder row, created only by showContent(false), which runs only at SDK level
	// ICS or above. It is marked failed on timeout or when no network is found.
	GameBoostAdItem loadingItem;
	private RelativeLayout titleBar;
	MainEventListener<AdsInitEvent> initDataListener;
	private MainEventListener<AdLoadCompleteEvent> adsLoadedListener;
	private boolean adRequested = false;
	private boolean adsLoaded = false;
	// Set true only after loadData has run through requestData, so later requestData calls do
	// nothing.
	private Boolean dataRequested = Boolean.valueOf(false);

	private Timer timer;
	// Counts showContent calls; from 2 on, onLoadMore stops requesting ads. Example at ICS or
	// above: showContent(false) at start makes 1, so loadData's request goes out. The first ad
	// batch makes 2, so any further onLoadMore only stops the load-more state.
	private int loadCount = 0;
	boolean clearOnLoad = false;
	// fragmentReady and pendingLoad let requestData be called before onActivityCreated. The call
	// is remembered and replayed once the adapter and listener exist.
	private boolean fragmentReady = false;
	private boolean pendingLoad = false;

	public GameBoostAdsFragment(ActivityPresenter activityPresenter) {
		super(activityPresenter);
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	public static GameBoostAdsFragment newInstance(
			ActivityPresenter activityPresenter) {
		return new GameBoostAdsFragment(activityPresenter);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.context = getActivity();
		return inflater.inflate(
				R.layout.activity_game_boost_ads, container, false);
	}

	// Binds the views and adds one list header. At ICS or above this is the video header with its
	// loading, alert and warning views; below ICS it is a bare title bar. Those header fields stay
	// null below ICS, so code that uses them sits behind the same SDK check.
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.connectionFailLayout = ((RelativeLayout) findViewById(R.id.game_boost_distribute_connection_fail));

		this.listView = ((XListView) findViewById(R.id.game_boost_ads_listview));
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(false);
		this.listView.setXListViewListener(this);
		this.titleBar = ((RelativeLayout) findViewById(R.id.game_boost_distribute_temp_title_bar));
		ImageView headerImg = (ImageView) this.titleBar
				.findViewById(R.id.game_boost_distribute_header_main_icon2);
		headerImg.setAlpha(138);

		this.contentLayout = ((LinearLayout) findViewById(R.id.game_boost_distribute_content_list));
		this.maskLayout = ((RelativeLayout) findViewById(R.id.game_boost_distribute_content_mask));

		this.contentLayout.setVisibility(View.GONE);
		if (!Machine.SDK_UNDER_ICS) {
			Loger.d("game_ads", "not under ics");

			LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(
					R.layout.activity_game_boost_ads_list_header, null);

			this.loadingView = ((GameAccelLoadingView) headerLayout
					.findViewById(R.id.game_boost_video_ads_loading));

			this.titleText = ((TextView) headerLayout
					.findViewById(R.id.game_boost_distribute_video_title));

			this.videoAlertLayout = ((RelativeLayout) headerLayout
					.findViewById(R.id.game_boost_distribute_video_data_alert));

			this.playIcon = ((ImageView) headerLayout
					.findViewById(R.id.game_boost_video_ads_play));

			this.nextVideoIcon = ((ImageView) headerLayout
					.findViewById(R.id.game_boost_distribute_next_video));

			this.networkTypeIcon = ((ImageView) headerLayout
					.findViewById(R.id.game_boost_distribute_network_type));

			this.videoWarningLayout = ((RelativeLayout) headerLayout
					.findViewById(R.id.game_boost_distribute_video_warning));

			RelativeLayout videoLayout = (RelativeLayout) headerLayout
					.findViewById(R.id.game_ads_banner_video_wrapper);
			// The video area's height is half the screen width, for example 540 px on a screen
			// 1080 px wide.
			videoLayout.getLayoutParams().height = (DrawUtil.sWidthPixels / 2);
			ImageView warning = (ImageView) headerLayout
					.findViewById(R.id.game_boost_distribute_video_cion);
			ImageView onImg = (ImageView) headerLayout
					.findViewById(R.id.game_boost_distribute_network_type);
			onImg.setAlpha(222);

			ImageView listHeaderImg = (ImageView) headerLayout
					.findViewById(R.id.game_boost_distribute_header_main_icon);
			listHeaderImg.setAlpha(138);
			this.listView.addHeaderView(headerLayout);

		} else {
			Loger.d("game_ads", "under ics");
			RelativeLayout titleLayout = (RelativeLayout) LayoutInflater.from(
					getActivity()).inflate(
					R.layout.activity_game_boost_ads_page_titlebar,
					this.listView, false);
			ImageView tmp = (ImageView) titleLayout
					.findViewById(R.id.game_boost_distribute_header_main_icon);
			tmp.setAlpha(138);
			this.listView.addHeaderView(titleLayout);
		}
	}

	// Builds the adapter and registers the ad listener before it marks the fragment ready. This
	// way a deferred requestData, replayed at the end, already has somewhere to put its results.
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Loger.d("game_ads", "new onActivityCrated");
		this.adsLoaded = false;
		this.loadCount = 0;
		this.adapter = new GameAdsAdapter(getActivity());
		this.listView.setAdapter(this.adapter);

		if (!Machine.SDK_UNDER_ICS) {
			// Adds the searching placeholder and sets clearOnLoad; this also counts as the first
			// showContent call.
			showContent(false);
		}

		if (!Machine.SDK_UNDER_ICS) {
			this.playIcon.setOnClickListener(new VideoAlertClickListener(this));
			this.nextVideoIcon.setOnClickListener(new NetworkClickListener(
					this));
		}

		this.adsLoadedListener = new AdsLoadedListener(this);

		BCleanerApplication.getEventBus().register(this.adsLoadedListener);

		this.fragmentReady = true;
		if ((this.pendingLoad) && (!this.dataRequested.booleanValue()))
			requestData();
	}

	// Requests ads and arms a fresh 40-second timeout when the network is up, and shows the
	// failure state when it is down. If AdManager has no instance yet, it registers
	// InitDataListener, which calls this method again after AdsInitEvent.
	final void loadData() {
		Loger.d("game_ads", "init data");
		if (AdManager.getInstance() != null) {

			if (NetworkUtil.isNetworkOK(this.context)) {
				Loger.d("game_ads", "network is ok");

				onLoadMore();
				// adsLoaded limits the wifi or mobile-data header setup to the first load. On
				// mobile data it shows the video data alert in place of the loading view and
				// reports game_lm_nd_show.
				if ((!this.adsLoaded) && (!Machine.SDK_UNDER_ICS)) {

					if (NetworkUtil.isWifiOK(this.context)) {

						Loger.d("game_ads", "wifi is ok");
						this.videoAlertLayout.setVisibility(View.GONE);
						this.connectionFailLayout.setVisibility(View.GONE);
					} else {
						if ((this.videoAlertLayout != null)
								&& (this.loadingView != null)
								&& (this.networkTypeIcon != null)) {
							this.networkTypeIcon
									.setImageResource(R.drawable.game_boost_distribute_gprs_icon);
							this.videoAlertLayout.setVisibility(View.VISIBLE);
							this.loadingView.setVisibility(View.GONE);
						}

						StatisticsBean report = StatisticsBean.create();
						report.operationId = "game_lm_nd_show";
						report.entrance = "2";
						StatisticsReporter.report(report);
					}
					this.adsLoaded = true;
				}

				// Any older timeout is cancelled first, so only the newest request can trigger the
				// failure state.
				Timer oldTimer = this.timeoutTimer;
				if (oldTimer != null) {
					oldTimer.cancel();
					this.timeoutTimer = null;
				}
				this.timeoutTimer = new Timer();
				// 40000 ms is 40 s. ConnectionTimeoutTask runs on the Timer's own thread and posts
				// its UI change to the main thread.
				this.timeoutTimer.schedule(new ConnectionTimeoutTask(this),
						40000L);
			} else {

				if (Machine.SDK_UNDER_ICS) {
					this.connectionFailLayout.setVisibility(View.VISIBLE);
					this.maskLayout.setVisibility(View.GONE);
				} else {
					this.loadingItem.setCoverLoading(false);
					this.loadingItem.setLoadFailed(true);

					this.loadingItem.getPubNativeAd().setTitle(
							getString(R.string.game_distribute_connection_failed));

					this.adapter.notifyDataSetChanged();
				}
				Loger.d("game_ads", "network fail");
			}
		} else {
			this.initDataListener = new InitDataListener(this);
			BCleanerApplication.getEventBus().register(this.initDataListener);
		}
	}

	// Reveals the list, hides the mask and temporary title bar, and increments loadCount. With
	// clear set to true (ads arrived) it ends the load-more state. With false it appends a
	// searching placeholder that the next ad batch removes.
	void showContent(boolean clear) {
		this.contentLayout.setVisibility(View.VISIBLE);
		this.maskLayout.setVisibility(View.GONE);
		this.loadCount += 1;
		if (this.loadCount >= 2) {
			this.listView.setPullLoadEnable(false);
		}
		if (this.titleBar.getVisibility() == View.VISIBLE) {
			this.titleBar.setVisibility(View.GONE);
		}

		if (clear) {
			Loger.d("game_ads", "stop load more");
			this.listView.stopLoadMore();
		} else {
			Loger.d("game_ads", "no stop load more");

			PubNativeAd adItem = new PubNativeAd();
			adItem.setTitle(getString(R.string.game_distribute_game_searching));
			adItem.setDescription("");
			adItem.setIconUrl("");
			this.loadingItem = new GameBoostAdItem(adItem);
			this.loadingItem.setCoverLoading(true);

			GameAdsAdapter.getItems().add(this.loadingItem);
			this.adapter.notifyDataSetChanged();
			this.clearOnLoad = true;
		}
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	// Unregisters both listeners and cancels the timers. It also empties the item list that
	// GameAdsAdapter exposes statically, so rows from this fragment are not left in it.
	public void onDestroy() {
		BCleanerApplication.getEventBus().unregister(this.adsLoadedListener);
		if (this.initDataListener != null) {
			BCleanerApplication.getEventBus().unregister(this.initDataListener);
		}
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		GameAdsAdapter.getItems().clear();
		this.adapter = null;
		this.listView.setAdapter(null);
		this.loadingView = null;
		// Cancelling the timeout keeps ConnectionTimeoutTask from posting work for a destroyed
		// fragment; ConnectionFailRunnable also checks isAdded.
		Timer oldTimer = this.timeoutTimer;
		if (oldTimer != null) {
			oldTimer.cancel();
			this.timeoutTimer = null;
		}
		super.onDestroy();
	}

	public void onPageScrolled(float positionOffset, int positionOffsetPixels) {
	}

	public void onRefresh() {
		Loger.d("game_ads", "onRefresh");
	}

	// Requests one more ad batch through loadAdNoFlag(7, 2) while loadCount is below 2. Otherwise,
	// or when there is no network, it only stops the list's load-more state.
	public void onLoadMore() {
		Loger.d("game_ads", "onLoadMore");
		if (NetworkUtil.isNetworkOK(this.context)) {
			if(this.loadCount < 2){
				AdManager.getInstance().loadAdNoFlag(7, 2);			
			}else{
				Loger.d("game_ads", "no more ads to load");
				this.listView.stopLoadMore();
			}
		} else {
			this.listView.stopLoadMore();
		}
	}

	// Runs loadData at most once per fragment. If onActivityCreated has not run yet, it defers the
	// load through pendingLoad.
	public void requestData() {
		if (!this.dataRequested.booleanValue()) {
			if (this.fragmentReady) {
				loadData();
				this.dataRequested = Boolean.valueOf(true);
			} else {
				this.pendingLoad = true;
			}
		}
	}
}
