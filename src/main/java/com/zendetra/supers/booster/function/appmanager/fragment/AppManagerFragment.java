/*
 * Shows the APK backups that a background scan finds in the default backup directory, lets the
 * user tick rows and delete the chosen files, and opens a details dialog for a tapped row.
 * onAttach stores the context, and onCreateView builds the views and starts the scan through
 * setUpList. onScanFinished then fills the shared apps list that the adapter reads, and it also
 * wires up the delete controls. Checkbox changes and adapter actions keep each row's checked flag
 * in step with selectedPaths, and the delete control is enabled only while that set is non-empty.
 * The fragment registers on the event bus in onCreate and unregisters in onDestroy, and its event
 * handlers flip each row's restored flag.
 */
package com.zendetra.supers.booster.function.appmanager.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.cleantarget.CleanTargetHolder;
import com.zendetra.supers.booster.cleantarget.CleanTargetProvider;
import com.zendetra.supers.booster.cleantarget.TextHolder;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.event.AppManagerOpenEvent;
import com.zendetra.supers.booster.function.appmanager.BackupScanTask;
import com.zendetra.supers.booster.function.appmanager.adapter.PackageListAdapter;
import com.zendetra.supers.booster.function.appmanager.model.AppInfo;
import com.zendetra.supers.booster.function.appmanager.progress.ProgressAnimation;
import com.zendetra.supers.booster.function.appmanager.progress.SlideInAnimation;
import com.zendetra.supers.booster.function.appmanager.view.AppInstallDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The fragment receives its presenter through a constructor instead of having a no-argument one,
 * so the lint check for a valid fragment constructor is turned off.
 */
@SuppressLint("ValidFragment")
public class AppManagerFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, CommonTitle.TitleBackListener,
        PackageListAdapter.ActionListener, BackupScanTask.ScanListener, AppInstallDialog.OnDeleteListener {

    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private CommonTitle titleBar;
    private ListView listView;
    private View deleteView;
    private Button deleteButton;
    private TextView deleteLabel;
    private TextView emptyView;
    private ProgressWheel progressWheel;
    /**
     * One instance is shared: onScanFinished starts it on the list, and updateVisibility starts it
     * on the delete bar.
     */
    SlideInAnimation animation = new SlideInAnimation();

    /**
     * The same list object is handed to the adapter in setUpList, so it is only changed in place
     * (addAll, remove) and each change is followed by notifyDataSetChanged.
     */
    private List<AppInfo> apps = new ArrayList<AppInfo>();
    private PackageListAdapter listAdapter;
    
    /**
     * Paths of the checked rows; deleteSelected deletes exactly these files and removes their
     * rows. Because it is a set, checking a path twice stores it once.
     */
    private Set<String> selectedPaths = new HashSet<String>();
    

    public AppManagerFragment(ActivityPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the onEventMainThread
        // handlers only run while the fragment exists.
        BCleanerApplication.getEventBus().register(this);
        BCleanerApplication.getEventBus().post(new AppManagerOpenEvent());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // setUpList needs this context for the scan task and the adapter, which is why onAttach
        // must run before onCreateView, as the fragment lifecycle ensures.
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated with no parent, so the container's layout params are not applied
        // here.
        rootView = inflater.inflate(R.layout.apkmanager_fragment_layout, null);
        titleBar = (CommonTitle) rootView.findViewById(R.id.title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.common_title_background));
        titleBar.setTitleName(R.string.common_back_up);
        titleBar.setOnBackListener(this);
        deleteView = rootView.findViewById(R.id.delete);
        deleteButton = (Button) rootView.findViewById(R.id.common_round_button_icon);
        deleteLabel = (TextView) rootView.findViewById(R.id.common_round_button_label);
        deleteLabel.setText(R.string.common_delete);
        emptyView = (TextView) rootView.findViewById(R.id.no_backup_found);
        emptyView.setText(R.string.app_manager_no_backup_found);
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progress_wheel);
        // When the wheel reports progress 1.0, the callback calls updateVisibility(true).
        progressWheel.setCallback(new ProgressCallback(this));
        listView = (ListView) rootView.findViewById(R.id.listView);
        setUpList();
        return rootView;
    }

    private void setUpList() {
        BackupScanTask task = new BackupScanTask(context);
        // The scan covers the single default backup directory, and its results come back through
        // onScanFinished.
        task.execute(new String[]{StoragePaths.DEFAULT_BACKUP_DIR});
        task.setListener(this);
        // The adapter starts on the empty apps list and shows rows only after the scan adds them.
        listAdapter = new PackageListAdapter(context, apps);
        listAdapter.setListener(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
    }
    
    @Override
    public void onScanFinished(List<AppInfo> apps) {
        // Delete clicks are wired only once the scan has finished, so deletion never runs against
        // a half-filled list.
        deleteView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // A null or empty result adds no rows and stops the wheel, so updateVisibility shows the
        // "no backup found" text and hides the list and delete bar.
        if (apps != null && apps.size() > 0) {
            this.apps.addAll(apps);
            listAdapter.notifyDataSetChanged();
            ProgressAnimation animation = new ProgressAnimation(progressWheel);
            progressWheel.setAnimation(animation);
            animation.start();
            listView.setAnimation(this.animation);
            this.animation.start();
        } else {
            progressWheel.stop();
        }
        // Called after the list is filled so that apps.size() gives the right view state.
        // updateButtons then starts the delete control disabled, because nothing is selected yet.
        updateVisibility(true);
        updateButtons();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The adapter is backed by apps, so the clicked position indexes that list directly.
        AppInfo info = apps.get(position);
        showDetails(info);
    }

    private void showDetails(AppInfo info) {
        @SuppressWarnings("deprecation")
		WindowManager wm = getActivity().getWindowManager();

        // Reads the display metrics so the dialog can span the full screen width, e.g. 1080 pixels
        // wide on a 1080-pixel display.
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        AppInstallDialog dialog = new AppInstallDialog(context, info);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = metrics.widthPixels;
        dialog.getWindow().setAttributes(params);
        // Deletions made from the dialog come back through onDeleted.
        dialog.setListener(this);
        dialog.show();
    }


    @Override
    public void onBack() {
        finishFragment();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The row's AppInfo comes from the checkbox tag. Its APK path is the key stored in
        // selectedPaths, so deleteSelected can remove the file.
        AppInfo info = (AppInfo) buttonView.getTag(R.id.checkbox_tag_path);
        String path = info.getPath();
        info.setChecked(isChecked);
        if (isChecked) {
            selectedPaths.add(path);
        } else {
            selectedPaths.remove(path);
        }
        updateButtons();
    }

    @Override
    public void onItemAction(int what, int position, AppInfo info) {
        // Flips the current flag: a checked row becomes unchecked and an unchecked row becomes
        // checked.
        boolean isChecked = info.getChecked() ? false : true;
        String path = info.getPath();
        info.setChecked(isChecked);
        if (isChecked) {
            selectedPaths.add(path);
        } else {
            selectedPaths.remove(path);
        }
        updateButtons();
        // The adapter is refreshed so the row's checkbox redraws from the flipped flag.
        // onCheckedChanged does not need this step because there the checkbox already shows its
        // new state.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Both the delete bar and the round button inside it lead to the same deletion.
        if (v.getId() == R.id.delete || v == deleteButton) {
            deleteSelected();
        }
    }

    private void deleteSelected() {

        // Files are deleted before rows are removed. The return value of deleteFile is not read,
        // so each selected row is removed from the list either way.
        for (String path : selectedPaths) {
            FileUtil.deleteFile(path);
        }
        // Iterator.remove lets the list shrink during the walk without a
        // ConcurrentModificationException.
        Iterator<AppInfo> iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppInfo info = iterator.next();
            if (selectedPaths.contains(info.getPath())) {
                iterator.remove();
            }
        }
        
        // The paths are copied into a list before the set is cleared, because the report takes a
        // List.
        List<String> paths = new ArrayList<String>();
        paths.addAll(selectedPaths);
        StatisticsReporter.report("app_backu_del", paths);
        
        // The selection is cleared only after the report has read it.
        selectedPaths.clear();
        listAdapter.notifyDataSetChanged();
        // No slide-in after a delete. If every row is gone, the empty text appears and the delete
        // bar is hidden.
        updateVisibility(false);
        updateButtons();
    }
    
    /**
     * Marks every row whose package name equals the event's package name as restored. Rows with a
     * null package name are skipped.
     */
    public void onEventMainThread(CleanTargetHolder e) {
        String pkgName = e.getCleanTarget().getPackageName();
        for (AppInfo info : apps) {
            if (info.getPackageName() != null && info.getPackageName().equals(pkgName)) {
                info.setRestored(true);
            }
        }
        // The adapter is refreshed so the rows redraw with the new restored state.
        listAdapter.notifyDataSetChanged();
    }
    
    /**
     * Counterpart of the handler above: clears restored on rows whose package name equals the event
     * text.
     */
    public void onEventMainThread(TextHolder e) {
        String pkgName = e.getText();
        for (AppInfo info : apps) {
            if (info.getPackageName() != null && info.getPackageName().equals(pkgName)) {
                info.setRestored(false);
            }
        }
        listAdapter.notifyDataSetChanged();
    }
    
    public void onEventMainThread(CleanTargetProvider e) {
        
    }
    
    /**
     * Package-private so that ProgressCallback can call it. With animate set to true and rows
     * present, the shared slide-in is replayed on the delete bar.
     */
    void updateVisibility(boolean animate) {
        if (apps.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
            if (animate) {
                deleteView.setAnimation(animation);
                animation.start();
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        }
    }

    /**
     * The bar and the button are enabled together, and only while at least one path is selected.
     */
    private void updateButtons() {
        if (selectedPaths.isEmpty()) {
            deleteView.setEnabled(false);
            deleteButton.setEnabled(false);
        } else {
            deleteView.setEnabled(true);
            deleteButton.setEnabled(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BCleanerApplication.getEventBus().unregister(this);
    }

    @Override
    public void onDeleted(AppInfo info) {
        // Drops the path so that a later deleteSelected no longer counts this row among the
        // selected ones.
        if (selectedPaths.contains(info.getPath())) {
            selectedPaths.remove(info.getPath());
        }
        // AppInfo does not override equals, so this removes the row only when the dialog passes
        // back the same object the list holds.
        apps.remove(info);
        updateButtons();
        listAdapter.notifyDataSetChanged();
    }
}
