/*
 * Runs the game box page for an Activity. init builds the title bar and shortcut button when
 * pageType is 1, registers with IconLoader and the event bus, and fills the GameBoxView from the
 * game box manager once AppComponents is initialized. Event-bus handlers keep gameItems in step
 * with added and removed games and with edit mode, and AdInitEvent reloads the whole box.
 * onDestroy undoes init's registrations. Tapping the sort container cycles the stored sort order
 * and rebuilds the box.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.function.gameboost.accel.GameBoostManager;
import com.zendetra.supers.booster.function.gameboost.event.GameEditEvent;
import com.zendetra.supers.booster.function.gameboost.event.GameAddedEvent;
import com.zendetra.supers.booster.function.gameboost.event.GameRemovedEvent;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.model.SortOrder;
import com.zendetra.supers.booster.function.gameboost.view.GameBoxView;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.ArrayList;

public class GameBoostController implements View.OnClickListener,
	com.zendetra.supers.booster.common.ui.CommonTitle.TitleBackListener {
	private TextView addShortcutButton = null;
	private LinearLayout sortContainer = null;
	private GameBoxView gameBoxView;
	private TextView sortNameView = null;
	/**
	 * 1 makes init set the page layout and title itself; any other value keeps the activity's own
	 * content. It is also passed to GameBoxView as the box type.
	 */
	private int pageType;
	/**
	 * Replaced by each full reload; add and remove events change it in place before refreshZone.
	 */
	private ArrayList<GameBoostItem> gameItems = new ArrayList();
	private Activity activity;
	private Context appContext;
	private CommonTitle titleBar;

	private View findViewById(int id) {
		return activity.findViewById(id);
	}

	/**
	 * activity must be stored before any findViewById call. The event-bus registration here is
	 * paired with the unregister in onDestroy.
	 */
	protected void init(Activity activity, int pageType) {
		appContext = BCleanerApplication.getAppContext();
		this.activity = activity;
		this.pageType = pageType;
		IconLoader.ensureInitSingleton(appContext);
		IconLoader.getInstance().bindServicer(this);
		BCleanerApplication.getEventBus().register(this);
		Intent intent = activity.getIntent();
		if (this.pageType == 1) {
			this.activity.setContentView(R.layout.activity_game_boost_layout);
			titleBar = ((CommonTitle) findViewById(R.id.activity_game_boost_title));
			titleBar.setBackGroundTransparent();
			titleBar.setTitleName(R.string.game_boost_title);
			titleBar.setOnBackListener(this);
			titleBar.setBackgroundColor(Color.parseColor("#5e4da9"));

			addShortcutButton = ((TextView) findViewById(
					R.id.activity_game_boost_add_shortcut_btn));
			addShortcutButton.setText(appContext.getString(R.string.game_accel_add_shortcut));
			addShortcutButton.setOnClickListener(this);
			addShortcutButton.setVisibility(View.GONE);
			if ((intent != null)
					&& (intent.getBooleanExtra("intent_extra_is_created_shortcut", false))) {
				addShortcutButton.setVisibility(View.GONE);
			}
		}
		// If AppComponents is not ready, the list stays empty and no box is built here; the
		// AdInitEvent handler runs the same load and build.
		if (AppComponents.getInstance().isInitialized()) {
			gameItems = ((ArrayList) AppComponents.getInstance().getGameBoxManager().getGamesWithExtras(false));
			refreshGameBox();
		}
	}

	// Opening the box saves the found games as the user's box once, with its folder shortcut.
	protected void onResume() {
		if (AppComponents.getInstance().isInitialized()) {
			AppComponents.getInstance().getGameBoxManager().autoCreateGameBox();
		}
	}

	protected void onDestroy() {
		IconLoader.getInstance().unbindServicer(this);
		BCleanerApplication.getEventBus().unregister(this);
		SettingsCache setting = AppComponents.getInstance().getSettingsCache();
		// The flag is set right after the first report, so later destroys skip it; with 5 games
		// loaded the remark is "5".
		if (!setting.getBoolean("key_has_statis_game_init_app_count", false)) {
			int initCount = this.gameItems == null ? 0 : this.gameItems.size();
			StatisticsBean item = StatisticsBean.create();
			item.operationId = "game_ini_num";
			item.remark = String.valueOf(initCount);
			StatisticsReporter.report(item);
			setting.putBoolean("key_has_statis_game_init_app_count", true);
		}
	}

	/**
	 * Looks the view up again on each call, hands it the type, list and activity, then calls
	 * createZone. The sort views are found inside the box after that, and the label is re-read
	 * from preferences.
	 */
	private void refreshGameBox() {
		gameBoxView = ((GameBoxView) findViewById(R.id.local_game_layout));
		gameBoxView.setGameBoxType(pageType);
		gameBoxView.setGames(gameItems);
		gameBoxView.setContextActivity(activity);
		gameBoxView.createZone();
		sortContainer = ((LinearLayout) gameBoxView.findViewById(R.id.game_sort_container));
		sortNameView = ((TextView) gameBoxView.findViewById(R.id.game_sort_name));
		sortContainer.setOnClickListener(this);
		SortOrder sortOrder = AppComponents.getInstance().getAppPreferences().getGameSort();
		this.sortNameView.setText(appContext.getString(sortOrder.getTitleRes()));
	}

	@Override
	public void onBack() {
		activity.finish();
	}


	/**
	 * New games are appended to the current list and the zone is redrawn without querying the
	 * manager again.
	 */
	public void onEventMainThread(GameAddedEvent gmInsertEvent) {
		gameItems.addAll(gmInsertEvent.getGames());
		gameBoxView.refreshZone();
	}

	public void onEventMainThread(AdInitEvent adInitEvent) {
		gameItems = ((ArrayList<GameBoostItem>) AppComponents.getInstance().getGameBoxManager().getGamesWithExtras(false));
		refreshGameBox();
	}

	/**
	 * Stops at the first match, so only one equal entry is removed even if the list holds
	 * duplicates.
	 */
	public void onEventMainThread(GameRemovedEvent gmRemoveEvent) {
		GameBoostItem item = gmRemoveEvent.getGame();
		for (int i = 0; i < gameItems.size(); i++) {
			if (gameItems.get(i).equals(item)) {
				gameItems.remove(item);
				break;
			}
		}
		gameBoxView.refreshZone();
	}

	/**
	 * The ads zone state is 2 while editing and 1 otherwise; handleBackKey reads state 2 to leave
	 * this mode.
	 */
	public void onEventMainThread(GameEditEvent editEvent) {
		if (editEvent.isEditing) {
			gameBoxView.setBCleanerAdsZoneViewState(2);
			gameBoxView.enterEditMode();
		}else{
			gameBoxView.setBCleanerAdsZoneViewState(1);
			gameBoxView.exitEditMode();
		}
	}

	// Returns true when the key is consumed here and the page must stay open.
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// With no box loaded yet, every key passes through. A first back press (KEYCODE_BACK is 4,
		// repeat count 0) in state 2 resets the state to 1 and redraws. In any other state it
		// passes only when GameBoostManager is not running. Other keys and repeats are consumed
		// whenever the box exists.
		boolean consumed = false;
		if (null != gameBoxView) {
			consumed = true;
			if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
				if (2 == gameBoxView.getBCleanerAdsZoneViewState()) {
					gameBoxView.setBCleanerAdsZoneViewState(1);
					gameBoxView.refreshZone();
				} else {
					if(!GameBoostManager.getInstance(BCleanerApplication.getAppContext()).isRunning()) {
						consumed = false;
					}
				}
			}
		}
		return consumed;
	}

	@Override
	public void onClick(View v) {
		if(v == addShortcutButton){
			AppComponents.getInstance().getGameBoxManager().createGameFolderShortcut();
			String sucMsg = appContext.getString(R.string.game_boost_folder_create_success);
			Toast.makeText(appContext, sucMsg, Toast.LENGTH_SHORT).show();
			String accelShortcutCreated = appContext.getString(R.string.game_accel_shortcut_created);
			addShortcutButton.setText(accelShortcutCreated);
			// Disabled with the new text so the shortcut is created only once per page.
			addShortcutButton.setEnabled(false);

			// 游戏Booster图标创建统计
			StatisticsBean itemStat = StatisticsBean.create();
			itemStat.operationId = "game_mfo_set";
			itemStat.entrance = "1";
			StatisticsReporter.report(itemStat);
		} else if (v == sortContainer) {
			AppPreferences preferences = AppComponents.getInstance().getAppPreferences();
			SortOrder sortOrder = preferences.getGameSort();
			SortOrder[] values = SortOrder.values();
			// For example, FREQUENCY has index 2, and (2 + 1) % 3 = 0 selects NAME. This relies on
			// each index matching its position in values().
			int nextId = (sortOrder.getIndex() + 1) % values.length;
			SortOrder nextOrder = values[nextId];
			preferences.setGameSort(nextOrder);
			// The list is re-read after the new order is saved, then the box is rebuilt.
			gameItems = ((ArrayList) AppComponents.getInstance().getGameBoxManager().getGamesWithExtras(false));
			sortNameView.setText(appContext.getString(nextOrder.getTitleRes()));
			refreshGameBox();
			// 排序切换统计
			StatisticsBean gameFupSortBean = StatisticsBean.create();
			gameFupSortBean.operationId = "game_fup_sort";
			StatisticsReporter.report(gameFupSortBean);
		}
	}

}
