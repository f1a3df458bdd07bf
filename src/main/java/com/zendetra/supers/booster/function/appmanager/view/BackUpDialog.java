/*
 * Runs a BackupTask over a list of apps while showing its progress, then shows a summary of how
 * many backups succeeded or failed. The task is started in onStart and is given the name, count
 * and progress views to update. It reports back through onBackupFinished with the list of items
 * that were backed up. Cancel, OK and back all dismiss the dialog; cancel and back also cancel the
 * task. After a full success an AppBackupFinishedEvent is posted on the application event bus.
 */
package com.zendetra.supers.booster.function.appmanager.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.common.ui.dialog.BaseDialog;
import com.zendetra.supers.booster.eventbus.event.AppBackupFinishedEvent;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.appmanager.BackupTask;
import com.zendetra.supers.booster.function.appmanager.BackupTask.BackupListener;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.view.ScrollPager;

import java.util.List;

public class BackUpDialog extends BaseDialog implements View.OnClickListener, BackupListener {
	/**
	 * The full requested list, compared with the finished list to count and name the failures.
	 */
	private List<AppItem> apps;
	private TextView cancelButton;
	private TextView titleText;
	private ProgressBar progressBar;
	private TextView currBackUpCount;
	private TextView currBackUpName;
	private TextView successWords;
	private TextView successWordsTips;
	private TextView successOk;
	private TextView successCount;
	private View finishContent;
	private View dealingContent;
	/**
	 * Package-private so ScrollPagerRunnable can reach it from its posted run.
	 */
	ScrollPager scrollPager;
	private BackupTask backUpTask;
	
	public BackUpDialog(Activity activity, List<AppItem> newApps) {
		super(activity);
		this.apps = newApps;
		initViews();
	}
	
	private void initViews() {
		setContentView(R.layout.dialog_back_up_layout);
		setSize(ViewGroup.LayoutParams.MATCH_PARENT, DrawUtil.dip2px(200));
		dealingContent = findViewById(R.id.dealing_content);
		currBackUpName = (TextView) findViewById(R.id.curr_back_up_name);
		currBackUpCount = (TextView) findViewById(R.id.curr_back_up_count);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		cancelButton = (TextView) findViewById(R.id.cancel);
		
		finishContent = findViewById(R.id.finish_content);
		successCount = (TextView) findViewById(R.id.success_count);
		successWordsTips = (TextView) findViewById(R.id.success_words_tips);
		successWords = (TextView) findViewById(R.id.success_words);
		successOk = (TextView) findViewById(R.id.success_ok);
		titleText = (TextView) findViewById(R.id.title);
		scrollPager = (ScrollPager) findViewById(R.id.content_scrollPager);
		
		cancelButton.setOnClickListener(this);
		successOk.setOnClickListener(this);
		titleText.setText(R.string.app_manager_backing_up);
		cancelButton.setText(R.string.common_cancel);
		successOk.setText(R.string.common_ok);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The task is created here, not in the constructor, so cancelBackUp only works after
		// onStart has run; before that backUpTask is null.
		startBackUp();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel) {
			cancelBackUp();
		}
		dismiss();
	}

	private void cancelBackUp() {
		backUpTask.cancel(true);
	}

	private void startBackUp() {
		backUpTask = new BackupTask(getContext(), apps);
		backUpTask.bindViews(currBackUpName, currBackUpCount, progressBar);
		backUpTask.setListener(this);
		backUpTask.execute(apps);
	}

	@Override
	public void onBackupFinished(List<AppItem> appItems) {
		setCanceledOnTouchOutside(true);
		// Advances the content pager one page after 300 ms, on the main thread, through
		// ScrollPagerRunnable.
		BCleanerApplication.postToMainThreadDelayed(new ScrollPagerRunnable(
				this), 300);
		// checkResult returns 1 or 2 when every app was backed up (one app or several), -1 when
		// exactly one failed, and -2 when more than one failed.
		int result = checkResult(appItems);
		// On success the count shows how many were backed up, and the tips add the backup folder
		// path.
		if (result > 0) {
			successCount.setText(String.valueOf(appItems.size()));
			if (result == 1) {
				successWordsTips.setText(getContext().getString(
						R.string.app_manager_back_up_success_tips_for_one)+"\n"+AppManagerUtils.stripExternalPath(StoragePaths.BACKUP_DIR));
			} else if (result == 2){
				successWordsTips.setText(getContext().getString(
						R.string.app_manager_back_up_success_tips)+"\n"+AppManagerUtils.stripExternalPath(StoragePaths.BACKUP_DIR));
			}
			BCleanerApplication.getEventBus().post(new AppBackupFinishedEvent());
		} else if (result < 0) {
			// The failure count is the requested size minus the finished size; for example, 5
			// requested and 3 returned shows 2, in red.
			successCount.setText(String.valueOf(apps.size()
					- appItems.size()));
			successCount.setTextColor(getContext().getResources().getColor(
					R.color.common_red_normal));
			successOk.setText(getContext().getString(
					R.string.app_manager_shit));
			successOk.setTextColor(getContext().getResources().getColor(
					R.color.common_module_name));
			if (result == -1){
				successWordsTips.setText(getContext().getString(
						R.string.app_manager_back_up_fail_tips_for_one));
				successWords.setText(getFailedNames(appItems));
			} else if (result == -2){
				successWordsTips.setText(getContext().getString(
						R.string.app_manager_back_up_fail_tips_for_one));
				successWords.setText(getFailedNames(appItems));
			}
		}
	}
	
	/**
	 * Compares only the list sizes. For example, 3 requested and 3 returned gives 2; 1 and 1 gives
	 * 1; 3 and 2 gives -1; 3 and 1 gives -2. A returned list longer than the request also gives
	 * -2.
	 */
	private int checkResult(List<AppItem> nowApps){
		if (apps.size() == nowApps.size()){
			if (apps.size() == 1){
				return 1;
			}
			return 2;
		} 
		if (apps.size() - nowApps.size() == 1){
			return -1;
		}
		return -2;
	}
	
	/**
	 * Collects the names of requested apps missing from the finished list, using contains (so
	 * AppItem equality decides a match), then drops the trailing comma. For example, "A,B,"
	 * becomes "A,B", and no failures gives an empty string.
	 */
	private String getFailedNames(List<AppItem> nowApps){
		StringBuffer fail = new StringBuffer();
		for (AppItem oldapp:apps){
			if (!nowApps.contains(oldapp)){
				fail.append(oldapp.getSource().getAppName()).append(",");
			}
		}
		int lastIndex = fail.lastIndexOf(",");
		if (lastIndex != -1){
			fail.deleteCharAt(lastIndex);
		}
		return fail.toString();
	}
	
	/**
	 * Back cancels the running backup before closing, the same as the cancel button.
	 */
	public void onBackPressed(){
			cancelBackUp();
			dismiss();
	}
	
}
