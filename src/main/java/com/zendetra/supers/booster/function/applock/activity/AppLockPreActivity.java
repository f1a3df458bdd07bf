/*
 * Runs the first-time app lock setup screen: it loads the lockable apps and the apps already
 * locked, shows them as a checklist with the locked ones pre-ticked, and lets the user search and
 * toggle entries. The lock button opens password setup; after a successful result the ticked apps
 * are either added to the lock manager at once or, where usage-stats access is still missing, the
 * screen switches to a last-step mode that sends the user to the system usage-access settings. In
 * last-step mode, onResume re-checks the permission and completes the lock once it is granted. The
 * adapter and the search code share allItems, the list the adapter shows, and originalItems, the
 * sorted unfiltered snapshot.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.BaseRightTitle;
import com.zendetra.supers.booster.common.ui.RightTileWithTwoBtn;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle1;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.event.PhotoDeletedEvent;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.bean.LockerGroup;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.function.applock.view.AppLockSearchBar;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.view.GroupSelectBox;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The lock button and its icon are two separate click targets; onClick treats either one as a
 * press of the lock button.
 */
public class AppLockPreActivity extends PrivacyConfirmGuardActivity implements View.OnClickListener, RightTileWithTwoBtn.OnRightClickListener {
    private BaseRightTitle titleBar = null;
    private RightTileWithTwoBtn rightTitle = null;
    private ListView listView = null;
    private ProgressWheel progressWheel = null;
    private RelativeLayout headerView = null;
    private TextView headerText1 = null;
    private TextView headerText2 = null;
    private AppLockSearchBar searchBar = null;
    private View lockButton = null;
    private TextView lockButtonLabel;
    private Button lockButtonIcon;

    private LockerAdapter adapter = null;

    /**
     * Stays null until the group load finishes; populateList refuses to run while it is null.
     */
    LockerGroup lockerGroup = null;
    /**
     * Starts at 0; populateList only builds the list once this equals 2, so whatever sets it must
     * do so before calling populateList.
     */
    int loadState = 0;

    /**
     * Backs the adapter and is cleared and refilled in place by search and by last-step pruning,
     * so it can hold fewer rows than originalItems.
     */
    private List<LockerItem> allItems = null;
    /**
     * Created in populateList after sorting and never filtered, so it is the source both for
     * restoring after a search and for finding items that share a package name.
     */
    private List<LockerItem> originalItems = null;
    List<LockerItem> lockedItems = null;
    /**
     * Holds the items the lock button counts and passes on; setItemSelected keeps each item's
     * selected flag in step with whether it is in this list.
     */
    private List<LockerItem> selectedItems = new ArrayList<LockerItem>();
    private List<LockerItem> selectedBackup = new ArrayList<LockerItem>();
    /**
     * Set to true by showLastStep, after which the lock button opens usage access instead of
     * password setup and the back key shows the confirm dialog.
     */
    boolean lastStepMode = false;

    /**
     * Lower-cased trimmed search text; an empty value means rows show plain labels with no
     * highlight.
     */
    private String searchKeyword = "";
    /**
     * One span object used to colour the matched part of every highlighted row.
     */
    private ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xff5d4ca8);
    private boolean searchMode = false;

    private TextView guideTitle;
    private TextView guideExplanation;
    private ImageView guideDiagram;

    private ConfirmDialogStyle1 confirmDialog = null;

    /**
     * Receives the delayed messages 0 and 1 that openUsageAccess posts; onResume removes both.
     */
    Handler handler = new PreUsageCheckHandler(this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applockpre_layout);

        IconLoader.ensureInitSingleton(this);
        IconLoader.getInstance().bindServicer(this);

        initViews();

        AppLockManager mgr = AppLockManager.getInstance();
        // Both loads are started here and report back through callbacks; populateList waits for
        // the group and for load state 2, so their order of completion does not matter to it.
        mgr.loadLockerGroup(new PreLockGroupCallback(this));
        mgr.loadLockedItems(new PreLockItemsCallback(this));
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "lock_set_pop";
        bean.entrance = "5";
        StatisticsReporter.report(bean);

        Intent intent = getIntent();
        if (intent != null) {
            // A flag of 1, set through createIntent(context, flag), also reports the feature-guide
            // click; the default of -1 reports nothing extra.
            int flag = intent.getIntExtra("extra_for_enter_statistics", -1);
            if (flag == 1) {
                StatisticsReporter.report("lock_fea_gui_cli");
            }
        }

        initFunctionEntrance();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindServicer in onCreate so the icon loader is released together with the
        // activity.
        IconLoader.getInstance().unbindServicer(this);
    }

    private void initFunctionEntrance() {
        // Writes false to the setting for the feature entrance's new marker and then posts a
        // PhotoDeletedEvent on the application event bus.
        AppComponents.getInstance().getSettingsCache().putBoolean(
                "key_app_locker_function_entrance_new", false);
        BCleanerApplication.postEvent(new PhotoDeletedEvent());
    }

    private void initViews() {
        titleBar  = (BaseRightTitle) findViewById(R.id.applock_pre_title);
        titleBar.setBackText(R.string.activity_applock_title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.main_bg_fore_color));
        titleBar.setOnBackClickListener(new PreTitleListener(this));
        rightTitle = (RightTileWithTwoBtn) LayoutInflater.from(this)
                .inflate(R.layout.common_right_title_two_btn, titleBar, false);
        rightTitle.setRightImgRes(R.drawable.applock_search);
        rightTitle.setOnRightClickListener(this);

        // Only the right-hand search image is used; the left image is made INVISIBLE, keeping its
        // space, and its listener is cleared.
        rightTitle.getLeftImageView().setVisibility(View.INVISIBLE);
        rightTitle.setOnLeftClickListener(null);

        titleBar.addRightView(rightTitle);
        listView = (ListView)findViewById(R.id.applock_pre_listview);
        progressWheel = (ProgressWheel)findViewById(R.id.applock_pre_progress);

        headerView = (RelativeLayout)getLayoutInflater().inflate(
                R.layout.activity_applockpre_header, listView, false);
        headerText1 = (TextView)headerView.findViewById(R.id.applock_pre_header_text1);
        headerText2 = (TextView)headerView.findViewById(R.id.applock_pre_header_text2);
        listView.addHeaderView(headerView);

        lockButton = findViewById(R.id.lock_btn);
        lockButtonLabel = (TextView) findViewById(R.id.common_round_button_label);
        lockButtonIcon = (Button) lockButton.findViewById(R.id.common_round_button_icon);
        // Both lock targets start disabled and are enabled only when populateList or
        // setItemSelected finds at least one selected item.
        lockButton.setEnabled(false);
        lockButton.setOnClickListener(this);
        lockButtonIcon.setEnabled(false);
        lockButtonIcon.setOnClickListener(this);

        searchBar = (AppLockSearchBar)findViewById(R.id.applock_pre_search);
        searchBar.setOnBackClickListener(new PreSearchListener(this));
        searchBar.setOnTextChangeListener(searchTextWatcher);

        //Some controls for guide in last step mode
        guideTitle = (TextView) findViewById(R.id.applock_pre_last_step_usage_guide_title_tv);
        guideExplanation = (TextView) findViewById(R.id.applock_pre_last_step_usage_guide_explanation_tv);
        guideDiagram = (ImageView) findViewById(R.id.applock_pre_last_step_usage_guide_diagram_iv);
        // INVISIBLE rather than GONE, so the guide keeps its layout space until showLastStep
        // reveals it.
        guideTitle.setVisibility(View.INVISIBLE);
        guideExplanation.setVisibility(View.INVISIBLE);
        guideDiagram.setVisibility(View.INVISIBLE);
    }

    // Fills the list once the locker group is available and the load state is 2
    final void populateList() {
        // Guards against running before both loads are done; the early return leaves the progress
        // wheel showing.
        if (lockerGroup == null || loadState != 2)
            return;
        progressWheel.setVisibility(View.GONE);
        //also set checked state
        allItems = lockerGroup.getItems();
        if (lockedItems != null) {
            // Marks each app whose package name appears among the locked items; the break stops at
            // the first match, so each app is added to selectedItems at most once by this loop,
            // e.g. 3 apps with 1 matching locked package give a count of 1.
            for (int i = 0; i < allItems.size(); i++) {
                for (int j = 0; j < lockedItems.size(); j++) {
                    if (lockedItems.get(j).packageName.equals(allItems.get(i).packageName)) {
                        allItems.get(i).selected = true;
                        selectedItems.add(allItems.get(i));
                        break;
                    }
                }
            }
        }
        selectedBackup.addAll(selectedItems);
        sortItems(allItems);
        // The copy is taken after sorting so that restoring from it after a search keeps the
        // sorted order.
        originalItems = new ArrayList<LockerItem>(allItems);//keep the unfiltered list
        int count = selectedItems.size();
        if (count > 0) {
            lockButton.setEnabled(true);
            lockButtonIcon.setEnabled(true);
        } else {
            lockButton.setEnabled(false);
            lockButtonIcon.setEnabled(false);
        }
        // The count goes into the label format, e.g. 2 pre-locked apps show the lock string
        // formatted with 2.
        lockButtonLabel.setText(getString(R.string.common_lock, count));
        headerText1.setText(Html.fromHtml(getString(R.string.applock_pre_header_text1_new, count)));
        adapter = new LockerAdapter();
        listView.setAdapter(adapter);
    }

    private void sortItems(List<LockerItem> items) {
        Collections.sort(items, new LockerItemComparator(this));
    }

    /**
     * Callback for right title button "search" click
     */
    @Override public void onRightClick() {
        // Hides the title bar and shows the search bar in its place; exitSearch reverses this.
        titleBar.setVisibility(View.INVISIBLE);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.requestFocus();
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        searchMode = true;
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "lock_sea_cli";
        bean.entrance = "1";
        StatisticsReporter.report(bean);
    }

    @Override public void onClick(View v) {
        if (v == lockButton || v == lockButtonIcon) {
            // In last-step mode the password already exists, so the button only leads to
            // usage-access settings and the completion is detected later in onResume.
            if (lastStepMode) {
                openUsageAccess();
                StatisticsBean bean = new StatisticsBean();
                bean.operationId = "lock_sta_con";
                StatisticsReporter.report(bean);
                reportNextClick();
            } else {
                startPasswordSetup();
            }
        }
    }
    /**
     * Items sharing the same package name are selected or deselected together
     */
    void setItemSelected(LockerItem item, boolean selected) {
        // Selecting acts only on an item that is not already selected, so a repeated tap cannot
        // add duplicates to selectedItems.
        if (selected && !selectedItems.contains(item)) {
            // Ticks every entry in the unfiltered list that has the same package name, e.g. two
            // rows for package "p" are both flagged and both added; the single-item branch runs
            // only when originalItems is still null.
            List<LockerItem> sameGroupItems = findSameGroupItems(item);
            if (sameGroupItems != null) {
                for (int i = 0; i < sameGroupItems.size(); i++) {
                    sameGroupItems.get(i).selected = true;
                    selectedItems.add(sameGroupItems.get(i));
                }
            } else {
                item.selected = true;
                selectedItems.add(item);
            }
        }
        if (!selected) {
            // Deselecting clears the whole same-package group in the same way, so rows that share
            // a package never differ in state.
            List<LockerItem> sameGroupItems = findSameGroupItems(item);
            if (sameGroupItems != null) {
                for (int i = 0; i < sameGroupItems.size(); i++) {
                    sameGroupItems.get(i).selected = false;
                    selectedItems.remove(sameGroupItems.get(i));
                }
            } else {
                item.selected = false;
                selectedItems.remove(item);
            }
        }
        // Recomputes the button state and count after each change, so the button is disabled
        // whenever nothing is selected.
        if (selectedItems.size() > 0) {
            lockButton.setEnabled(true);
            lockButtonIcon.setEnabled(true);
        } else {
            lockButton.setEnabled(false);
            lockButtonIcon.setEnabled(false);
        }
        lockButtonLabel.setText(getString(R.string.common_lock, selectedItems.size()));
    }

    private void startPasswordSetup() {
        startActivityForResult(InitializationPasswordActivity.createIntent(this), 0);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with the has-password extra set to true moves forward; requestCode is not
        // checked, and any other result leaves the screen as it is.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null &&
                        data.getBooleanExtra("intent_extra_has_password", false))
                    if (needsUsagePermission()) {
                        showLastStep();
                    } else {
                        enterLockedApps();
                    }
                break;
            default:
                break;
        }
    }

    private void enterLockedApps() {
        // Hands all selected items to the lock manager, including ones that were already locked
        // before this screen.
        AppLockManager.getInstance().addLockerItems(
                selectedItems.toArray(new LockerItem[selectedItems.size()]));
        // Started through the application context, and this activity then finishes so that back
        // does not return to setup.
        BCleanerApplication.getAppContext().startActivity(
                AppLockActivity.createIntent(BCleanerApplication.getAppContext(),
                        false, true));
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "lock_app_enter";
        StatisticsReporter.report(bean);

        finish();
    }

    private boolean needsUsagePermission() {
        // The 5.1.1 flag is tested first, so when both flags hold the newer check decides; when
        // neither holds, no usage permission is required and the method returns false.
        if (Machine.HAS_SDK_5_1_1) {
            if (AppUtils.isPermissionPackageUsageStatsGrantedLollipopMr1(getApplicationContext())) {
                return false;
            }
            return true;
        } else if (Machine.HAS_SDK_LOLLIPOP) {
            if (AppUtils.isPermissionPackageUsageStatsGrantedOnLollipop(getApplicationContext())) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void showLastStep() {
        lastStepMode = true;
        headerText1.setText(R.string.applock_pre_header_last_step_text1);
        headerText2.setText(R.string.applock_pre_header_last_step_text2);
        titleBar.setVisibility(View.VISIBLE);
        rightTitle.getRightImageView().setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);
        searchMode = false;
        if (allItems != null) {
            // Walks backwards so removing an index does not shift the items still to be visited,
            // leaving only the selected apps in allItems.
            for (int i = allItems.size() - 1; i >= 0; i--) {
                if (!allItems.get(i).selected) {
                    allItems.remove(i);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        guideTitle.setVisibility(View.VISIBLE);
        guideExplanation.setVisibility(View.VISIBLE);
        guideDiagram.setVisibility(View.VISIBLE);
        // The header texts set just above are hidden along with the list, so the guide title,
        // explanation and diagram are what the user sees.
        headerText1.setVisibility(View.INVISIBLE);
        headerText2.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "lock_set_pop";
        bean.entrance = "4";
        StatisticsReporter.report(bean);
    }

    private void openUsageAccess() {
        AppUtils.openUsageAccess(BCleanerApplication.getAppContext());
        // Posts message 0 after 500 ms and message 1 after 60 s; both are removed in onResume, so
        // they take effect only if the user has not returned by then.
        handler.sendEmptyMessageDelayed(0, 500);
        handler.sendEmptyMessageDelayed(1, 60 * 1000);
    }

    /**
     * Acts only in last-step mode and returns false otherwise; on a granted permission it locks
     * the selected apps and finishes the screen, so the caller must not rely on the activity
     * staying open after a true result.
     */
    final boolean checkUsagePermission() {
        boolean checked = false;
        if (lastStepMode) {
            // Uses the same per-version checks as needsUsagePermission; below Lollipop checked
            // stays false.
            if (Machine.HAS_SDK_5_1_1) {
                checked = AppUtils.isPermissionPackageUsageStatsGrantedLollipopMr1(getApplicationContext());
            } else if (Machine.HAS_SDK_LOLLIPOP) {
                checked = AppUtils.isPermissionPackageUsageStatsGrantedOnLollipop(getApplicationContext());
            }
            if (checked) {
                enterLockedApps();
                reportLockSuccess();
            }
        }
        return checked;
    }

    private void reportLockSuccess() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lock_sta_suc";
        StatisticsReporter.report(bean);
    }

    final void showConfirmDialog() {
        // The dialog is built once and reused; later calls only show it again.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialogStyle1(this);
            confirmDialog.setTitleRes(R.string.applock_pre_dialog_title);
            confirmDialog.setTitleColor(getResources().getColor(R.color.common_green_normal));
            confirmDialog.setMessage1("");
            confirmDialog.setMessage2Res(R.string.applock_pre_dialog_content);
            confirmDialog.setMessage2TextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            confirmDialog.setCancelRes(R.string.applock_pre_dialog_cancel);
            confirmDialog.setConfirmRes(R.string.applock_pre_dialog_confim);
            confirmDialog.setConfirmColor(getResources().getColor(R.color.common_green_normal));
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setButtonListener(new PreDialogListener(this));
        }
        // The isShowing check keeps repeated back presses from reopening the dialog or reporting
        // the show event twice.
        if (!confirmDialog.isShowing()) {
            confirmDialog.showAtHeight();
            StatisticsBean bean = new StatisticsBean();
            bean.operationId = "lock_sta_show";
            StatisticsReporter.report(bean);
        }
    }

    @Override public void onBackPressed() {
        // Back first leaves search mode if it is active; only when no search was open does it show
        // the confirm dialog in last-step mode or close the screen otherwise.
        if (!exitSearch()) {
            if (lastStepMode) {
                showConfirmDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    final boolean exitSearch() {
        boolean exited = false;
        // Returns false when search mode is off, which lets onBackPressed go on to its other
        // cases.
        if (searchMode) {
            titleBar.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            searchBar.clearSearch();
            searchBar.hideKeyboard();
            searchMode = false;
            // adapter and originalItems are both set in populateList, so a non-null adapter means
            // originalItems can be copied back safely here.
            if (adapter != null) {
                allItems.clear();
                allItems.addAll(originalItems);
                adapter.notifyDataSetChanged();
            }
            exited = true;
        }
        return exited;
    }

    @Override protected void onResume() {
        super.onResume();
        // Cancels the delayed messages from openUsageAccess before re-checking the permission on
        // the user's return.
        handler.removeMessages(0);
        handler.removeMessages(1);
        checkUsagePermission();
    }

    public static Intent createIntent(Context context) {
        // Uses -1, which onCreate treats as no special entrance.
        return createIntent(context, -1);
    }

    /**
     * @param context
     * @param flag entrance flag stored for statistics; 1 reports the feature guide entry
     * @return intent that opens this activity
     */
    public static Intent createIntent(Context context, int flag) {
        final Intent intent = new Intent(context, AppLockPreActivity.class);
        intent.putExtra("extra_for_enter_statistics", flag);
        // Starting an activity from a non-Activity context such as a service needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private TextWatcher searchTextWatcher = new PreSearchWatcher(this);

    void filterItems(String keyword) {
        // Does nothing until populateList has built the adapter, because originalItems is null
        // before then.
        if (adapter != null) {
            String trimmed = keyword.trim();
            // Both the key and each label are lower-cased with Locale.US, so " Ma " becomes "ma"
            // and matches "Maps" or "Gmail" anywhere in the label.
            searchKeyword = trimmed.toString().toLowerCase(Locale.US);//case-insensitive
            // A blank or whitespace-only keyword restores the full sorted list instead of
            // filtering.
            if (trimmed.equals("")) {
                allItems.clear();
                allItems.addAll(originalItems);
            } else {
                allItems.clear();
                for (int i = 0; i < originalItems.size(); i++) {
                    if (originalItems.get(i).getLabel().toLowerCase(Locale.US).contains(searchKeyword)) {
                        allItems.add(originalItems.get(i));
                    }
                }
            }
            // searchKeyword is stored before this refresh so getView can highlight the matching
            // text in the rows it redraws.
            adapter.notifyDataSetChanged();
        }
    }

    private List<LockerItem> findSameGroupItems(LockerItem item) {
        // Returns null only before populateList runs; afterwards it returns a list, which could be
        // empty if no entry matches the package name.
        if (originalItems == null) {
            return null;
        } else {
            List<LockerItem> result = new ArrayList<LockerItem>();
            for (int i = 0; i < originalItems.size(); i++) {
                if (originalItems.get(i).packageName.equals(item.packageName)) {
                    result.add(originalItems.get(i));
                }
            }
            return result;
        }
    }

    private void reportNextClick() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lock_next_cli";
        StatisticsReporter.report(bean);
    }

    class LockerAdapter extends BaseAdapter {
        /**
         * Lets the row click listeners reach the activity through the adapter they are given.
         */
        final AppLockPreActivity activity = AppLockPreActivity.this;

        @Override public int getCount() {
            // Returns 0 until populateList assigns allItems, so the list is safe to draw before
            // loading finishes.
            return allItems != null ? allItems.size() : 0;
        }

        @Override public Object getItem(int position) {
            return allItems != null ? allItems.get(position) : null;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and wires a row only once; recycled rows reuse the holder and listener, and
            // only holder.item is swapped on each bind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.activity_applock_item, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView)convertView.findViewById(R.id.activity_applock_item_icon);
                holder.appName = (TextView)convertView.findViewById(R.id.activity_applock_item_appname);
                holder.selectBox = (GroupSelectBox)convertView.findViewById(R.id.activity_applock_item_selectbox);
                holder.selectBox.setImageSource(R.drawable.common_select_empty,
                        R.drawable.common_icon_hook, R.drawable.common_select_all);
                holder.clickListener = new GroupSelectClickListener(this, holder);
                holder.selectBox.setOnClickListener(holder.clickListener);
                convertView.setOnClickListener(holder.clickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            // Updating holder.item on every bind makes the shared click listener act on the row's
            // current item rather than the item it was first created for.
            holder.item = (LockerItem)getItem(position);
            IconLoader.getInstance().displayImage(holder.item.packageName, holder.icon);
            if (searchKeyword.equals("")) {
                holder.appName.setText(holder.item.getLabel());
            } else {
                SpannableString spannable = new SpannableString(holder.item.getLabel());
                // Highlights only the first match in the label; a label without the keyword is
                // left plain because indexOf gives -1, e.g. "ma" in "Gmail" colours characters 1
                // to 3.
                int start = holder.item.getLabel().toLowerCase(Locale.US).indexOf(searchKeyword);
                if (start != -1) {
                    spannable.setSpan(highlightSpan, start, start + searchKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.appName.setText(spannable);
            }

            if (holder.item.selected) {
                // In last-step mode selected rows show the multi-selected state instead of the
                // all-selected state.
                if (lastStepMode) {
                    holder.selectBox.setState(GroupSelectBox.SelectState.MULT_SELECTED);
                } else {
                    holder.selectBox.setState(GroupSelectBox.SelectState.ALL_SELECTED);
                }
            } else {
                holder.selectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
            }

            ViewGroup.LayoutParams params = holder.selectBox.getLayoutParams();
            if (lastStepMode) {
                // Forces a fixed 52 dp square for the select box in last-step mode, e.g. 104 px at
                // a density of 2.0; otherwise the box wraps its content.
                params.width = (int)(52.0f * DrawUtil.sDensity);
                params.height = (int)(52.0f * DrawUtil.sDensity);
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holder.selectBox.setLayoutParams(params);

            // The background is set on every bind, so recycled rows always get the same colour.
            convertView.setBackgroundColor(0xfff5f7fa);
            return convertView;
        }

        class ViewHolder {
            /**
             * Rebound on each getView call and read by the row's click listener to find which item
             * to toggle.
             */
            public LockerItem item;
            public ImageView icon;
            public TextView appName;
            public GroupSelectBox selectBox;
            public View.OnClickListener clickListener;
        }
    }
}
