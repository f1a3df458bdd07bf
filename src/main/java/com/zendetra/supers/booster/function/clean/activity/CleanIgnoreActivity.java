/*
 * Lists the items the user has excluded from cleaning, grouped by category. onCreate initialises
 * the icon loader, logs where the user came from, and adds a tip header to the list before
 * starting LoadCleanDataTask. The task reads the ignore lists from CleanManager in the background
 * and builds app cache, residue and ad groups, dropping any that are empty. Back on the main
 * thread it attaches the empty view and adapter and expands every group. The icon loader binding
 * made in onCreate is released in onDestroy.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.ui.CommonEmptyView;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCategoryList;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CleanIgnoreActivity extends BaseActivity implements CommonTitle.TitleBackListener {
	
	private ProgressWheel progressWheel;
	private FloatingGroupExpandableListView listView;
	private TextView tipView;
	private CommonTitle titleBar;
	/**
	 * Written only by the background task and read by the adapter after onPostExecute; it holds at
	 * most three groups, in the order app cache, residue, ad.
	 */
	private ArrayList<IgnoreCategoryList> groups = new ArrayList<IgnoreCategoryList>();
	private CleanManager cleanManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_ignore);

		// The singleton is initialised before getInstance is used; the binding is undone in
		// onDestroy.
		IconLoader.ensureInitSingleton(this);
		IconLoader.getInstance().bindServicer(this);
		cleanManager = CleanManager.getInstance(this);
		
		logEnterStatistics();
		
		progressWheel = (ProgressWheel)findViewById(R.id.clean_ignore_loading);
		listView = (FloatingGroupExpandableListView) findViewById(R.id.clean_ignore_listview);
		
		View headerView = LayoutInflater.from(this).inflate(R.layout.common_listview_tip_header, listView, false);
		tipView = (TextView) headerView.findViewById(R.id.common_listview_tip);
		tipView.setText(R.string.clean_ignore_list_tips);
		// The header is added before setAdapter runs in onPostExecute, which ListView on older
		// platforms requires.
		listView.addHeaderView(headerView);
		
		titleBar = (CommonTitle) findViewById(R.id.clean_ignore_title);
		titleBar.setTitleName(R.string.clean_ignore_title);
		titleBar.setBackgroundColor(getResources().getColor(R.color.common_title_background));
		titleBar.setOnBackListener(this);
		
		new LoadCleanDataTask().execute();
	}

	private void logEnterStatistics() {
		Intent intent = getIntent();
		if(intent != null) {
			// -1 is the default when the extra is absent and is never reported. For example,
			// createIntent(ctx, 4) leads to a report of 4.
			int from = intent.getIntExtra("extra_for_enter_statistics", -1);
			if(from != -1) {
				StatisticsReporter.report("clean_jf_enter", from);
			}
		}
	}
	
	/**
	 * Iterator.remove deletes entries during the loop without a ConcurrentModificationException.
	 */
	private void removeEmptyGroups() {
		Iterator<IgnoreCategoryList> iterator = groups.iterator();
		while(iterator.hasNext()) {
			IgnoreCategoryList list = iterator.next();
			if(list.getItemCount() == 0) {
				iterator.remove();
			}
		}
	}
	
	private void expandAllGroups() {
		// Indices follow the groups list after empty groups are removed, so only shown groups are
		// expanded.
		for(int i=0;i<groups.size();i++) {
			listView.expandGroup(i);
		}
	}
	
	@Override
	public void onBack() {
		CleanIgnoreActivity.this.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		IconLoader.getInstance().unbindServicer(this);
	}

	private class LoadCleanDataTask extends AsyncTaskBase<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressWheel.startSpinning();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Ignored caches and ignored cache paths are merged into one list that forms the app
			// cache group.
			List list = cleanManager.getIgnoredCaches();
			list.addAll(cleanManager.getIgnoredCachePaths());
			IgnoreCategoryList appCacheGroup = new IgnoreCategoryList(list, CleanCategory.APP_CACHE);
			IgnoreCategoryList residueGroup = new IgnoreCategoryList(cleanManager.getIgnoredResidues(), CleanCategory.RESIDUE);
			IgnoreCategoryList adGroup = new IgnoreCategoryList(cleanManager.getIgnoredAds(), CleanCategory.AD);
			groups.add(appCacheGroup);
			groups.add(residueGroup);
			groups.add(adGroup);
			// If all three groups are empty, the list ends up empty and the empty view is shown.
			removeEmptyGroups();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressWheel.stopSpinning();
			// The empty view is attached only after loading, so the list has no empty view while
			// the wheel spins.
			CommonEmptyView emptyView = (CommonEmptyView) findViewById(R.id.clean_ignore_empty);
			emptyView.setTips(R.string.clean_ignore_empty_tips);
			listView.setEmptyView(emptyView);
			IgnoreListAdapter adapter = new IgnoreListAdapter(groups, CleanIgnoreActivity.this);
			// The category adapter is wrapped for the floating-group list view, and a null group
			// indicator hides the default expand arrow.
			listView.setAdapter(new FloatExpandableListAdapter(adapter));
			listView.setGroupIndicator(null);
			expandAllGroups();
		}

	}

	public static Intent createIntent(Context ctx, int from) {
		Intent intent = new Intent(ctx, CleanIgnoreActivity.class);
		intent.putExtra("extra_for_enter_statistics", from);
		// A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
	
}
