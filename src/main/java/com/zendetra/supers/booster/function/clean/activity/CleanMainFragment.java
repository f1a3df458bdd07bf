/*
 * Runs the junk scan and clean screen. It builds the list, size header and clean button, registers
 * on the app event bus, and turns scan, size, note and delete events into UI updates. A
 * CleanManager presenter owns the groups and the selection, and the adapter and views only reflect
 * that state. When cleaning starts, onFinish expands every group and starts a ScrollSettleWaiter
 * thread that waits for the list to settle. onScrollFinished then starts a looping slide, fade and
 * shrink animation whose helper listeners remove files and shorten each pass. The done screen
 * opens when a delete finishes or is suspended, or when removeEmptyGroups reports true after
 * tracking ends.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.button.BoostButtonHelper;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.delete.CleanManager;
import com.zendetra.supers.booster.function.clean.delete.JunkListPresenter;
import com.zendetra.supers.booster.function.clean.event.CleanEvent;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.CleanSource;
import com.zendetra.supers.booster.function.clean.event.CleanStage;
import com.zendetra.supers.booster.function.clean.event.CleanTracker;
import com.zendetra.supers.booster.function.clean.event.JunkScanEvent;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.function.clean.event.NoteStatus;
import com.zendetra.supers.booster.function.clean.view.CleanSizeView;
import com.zendetra.supers.booster.function.functionad.event.AdClickEvent;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.WindowUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.view.list.ListCoverView;

import java.util.List;

public class CleanMainFragment extends BaseFragment implements View.OnClickListener, CommonTitle.TitleBackListener, CommonTitle.OnExtraListener, BrowserListener, CleanSizeView.SizeListener {
    /**
     * Package-visible so that the helper listeners and CleanResultSubscriber can reach the
     * presenter directly.
     */
    CleanManager presenter;
    private View rootView;
    private JunkListPresenter headerData;
    private CleanSizeView cleanScrollView;
    FloatingGroupExpandableListView listView;
    private CommonTitle titleBar;
    private View cleanButtonView;
    private Button cleanButton;
    private BoostButtonHelper cleanButtonHelper;
    View headerView;
    CleanMainAdapter listAdapter;
    private TextView labelView;
    /**
     * Kept in a field so ItemRemoveCompleteListener can restart the same set for each further
     * removal pass.
     */
    com.nineoldandroids.animation.AnimatorSet animatorSet;
    /**
     * Set by any NoteStatus event. onFinish uses it to choose between the two statistics keys it
     * reports.
     */
    private boolean noteAcknowledged = false;
    /**
     * Once the SD card source has been seen, later SysCache source events no longer replace the
     * size text.
     */
    private boolean sdCardScanned = false;
    /**
     * Duration in milliseconds of each slide and shrink animation. DurationDecreaseListener lowers
     * it by 10 after every pass, so the removal animation speeds up, and a value of 0 ends the
     * loop in ItemRemoveCompleteListener.
     */
    long animDuration = 150L;

    public CleanMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter must exist before initViews runs, because the adapter is built from
        // presenter.getGroups().
        this.presenter = new CleanManager(this.getActivity(), this);
        // Registration must come before resumeCleaning, so that events fired while cleaning
        // resumes reach the onEventMainThread handlers.
        BCleanerApplication.getEventBus().register(this);
        this.initViews(inflater, container);
        this.presenter.resumeCleaning();
        return this.rootView;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.fragment_clean_main, container, false);
        ListCoverView listCoverView = (ListCoverView)this.rootView.findViewById(R.id.clean_main_top);
        ColorStatusBarUtil.appendStatusBarHeight(listCoverView);
        this.headerData = new JunkListPresenter();
        listCoverView.setCoverListener(this.headerData);
        this.titleBar = (CommonTitle)this.rootView.findViewById(R.id.clean_main_title);
        this.titleBar.setTitleName(R.string.clean_main_act_title);
        this.titleBar.setBackGroundTransparent();
        this.titleBar.setExtraBtnEnabled(false);
        this.titleBar.setOnBackListener(this);
        this.titleBar.setOnExtraListener(this);
        this.cleanScrollView = new CleanSizeView(this.getActivity(), this.rootView.findViewById(R.id.clean_main_scrollview));
        this.cleanScrollView.setListener(this);
        this.listView = (FloatingGroupExpandableListView)this.rootView.findViewById(R.id.clean_main_listview);
        this.headerView = inflater.inflate(R.layout.fragment_clean_main_head_for_space, this.listView, false);
        this.listView.setGroupIndicator(null);
        // 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll glow or stretch.
        this.listView.setOverScrollMode(2);
        this.listAdapter = new CleanMainAdapter(this.presenter.getGroups(), this);
        this.listView.setAdapter(new FloatExpandableListAdapter(this.listAdapter));
        this.listView.setOnScrollListener(new ListScrollOffsetListener(this));
        this.cleanButtonView = this.rootView.findViewById(R.id.clean_main_clean_btn);
        this.cleanButton = (Button)this.rootView.findViewById(R.id.common_round_button_icon);
        this.labelView = (TextView)this.cleanButtonView.findViewById(R.id.common_round_button_label);
        this.labelView.setText(R.string.common_clean);
        this.cleanButtonView.setOnClickListener(this);
        this.cleanButton.setOnClickListener(this);
        this.cleanButtonHelper = new BoostButtonHelper(this.cleanButtonView, this.rootView);
        // The button starts hidden. It is shown only by onCleanFinished once tracking has
        // finished.
        this.setCleanButtonState(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here, which matches the registration in onCreateView. A recreated view
        // registers again.
        BCleanerApplication.getEventBus().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the screen awake while scanning. The JunkScanEvent handler turns this off again
        // once the scan is finished.
        this.keepScreenOn(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoader.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 898 is handled. The adapter's pending package name is read once and
        // then cleared, so a later result cannot reuse it.
        if(requestCode == 898) {
            String packageName = this.listAdapter.getPendingPackageName();
            if(!TextUtils.isEmpty(packageName)) {
                this.listAdapter.setPendingPackageName((String)null);
                AppItemInfo info = new AppItemInfo();
                info.setPackageName(packageName);
                this.presenter.setResultListener(info);
                // This subscriber unregisters itself on its first AppCacheScanDoneEvent, so each
                // qualifying result triggers exactly one presenter.scanAll call.
                BCleanerApplication.getEventBus().register(new CleanResultSubscriber(this));
            }
        }

    }
    /**
     * Any CleanEvent removes this fragment and finishes the host activity. commitAllowingStateLoss
     * lets this happen even after the activity's state has been saved.
     */
    public void onEventMainThread(CleanEvent event) {
        if(this.isAdded()) {
            FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            this.getActivity().finish();
        }

    }

    public void onEventMainThread(JunkSizeCalculator event) {
        this.refreshCards();
    }

    private void refreshCards() {
        this.cleanScrollView.refreshSelected();
    }

    public void onEventMainThread(CleanSizeKind event) {
        this.notifyAdapter();
    }

    private void notifyAdapter() {
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * Group data is refreshed on every scan event. The cards, the list, the size animation and the
     * screen-on flag change only once JunkScanEvent reports the scan finished.
     */
    public void onEventMainThread(JunkScanEvent event) {
        this.presenter.notifyGroupsChanged();
        if(JunkScanEvent.isScanFinished()) {
            this.refreshCards();
            this.notifyAdapter();
            this.cleanScrollView.startAnimation();
            this.keepScreenOn(false);
        }
    }

    /**
     * Guarded by isAdded because getActivity would be null after the fragment is detached.
     */
    private void keepScreenOn(boolean screenOn) {
        if(this.isAdded()) {
            WindowUtil.keepScreenOn(this.getActivity().getWindow(), screenOn);
        }
    }

    /**
     * Example: the order SDCard then SysCache shows only the SD card path. The order SysCache then
     * SDCard shows both paths in turn.
     */
    public void onEventMainThread(CleanSource source) {
        if(source.equals(CleanSource.SDCard)) {
            this.sdCardScanned = true;
        } else if(source.equals(CleanSource.SysCache) && this.sdCardScanned) {
            return;
        }

        this.cleanScrollView.setSizeText(source.getPath());
    }

    /**
     * Acts only when tracking has finished, then resets the tracker so that a later finished state
     * is handled again.
     */
    public void onEventMainThread(CleanTracker cleanTracker) {
        if(CleanTracker.isFinished()) {
            this.titleBar.setExtraBtnEnabled(true);
            this.presenter.loadDataFromStore();
            boolean cleanFinished = this.presenter.removeEmptyGroups();
            this.listAdapter.notifyDataSetChanged();
            // A true result from removeEmptyGroups goes straight to the done screen with extra 1.
            // Otherwise everything is preselected and the clean button is shown.
            if(cleanFinished) {
                this.openDoneActivity(1);
            } else {
                this.onCleanFinished();
            }

            CleanTracker.reset();
        }

    }

    /**
     * The value is passed as the done screen's only extra. This class sends 1 from the tracking
     * path and 0 from the delete path.
     */
    private void openDoneActivity(int arrkWhich) {
        Intent intent = new Intent(this.getActivity(), CleanDoneActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.setFlags(67108864);
        intent.putExtra("done_activity_intent_extra", arrkWhich);
        this.startActivity(intent);
    }

    private void onCleanFinished() {
        this.presenter.selectAll();
        this.presenter.selectAllGroups();
        this.presenter.notifyGroupUpdated();
        this.setCleanButtonState(true);
        // The button stays disabled when the presenter reports that nothing is selected.
        this.updateCleanButtonEnabled();
        this.listAdapter.notifyDataSetChanged();
    }

    private void setCleanButtonState(boolean cleanedState) {
        if(cleanedState) {
            this.cleanButtonHelper.show(true);
        } else {
            this.cleanButtonHelper.hide(true);
        }

    }

    private void updateCleanButtonEnabled() {
        this.cleanButtonView.setEnabled(!this.presenter.isNoneSelected());
    }

    /**
     * Both a finished and a suspended delete open the done screen with extra 0. The isAdded check
     * skips this if the fragment has already been detached.
     */
    public void onEventMainThread(CleanStage stage) {
        if((stage.equals(CleanStage.DELETE_FINISH) || stage.equals(CleanStage.DELETE_SUSPEND)) && this.isAdded()) {
            this.openDoneActivity(0);
        }

    }

    /**
     * The clean button is enabled only for NOT_NOTE. Every other status disables it.
     */
    public void onEventMainThread(NoteStatus status) {
        this.noteAcknowledged = true;
        if(status == NoteStatus.NOT_NOTE) {
            this.cleanButtonView.setEnabled(true);
        } else {
            this.cleanButtonView.setEnabled(false);
        }

    }

    @Override
    public void onBack() {
        // Both branches unregister and finish. The deleting branch first marks the presenter
        // interrupted, which stops ItemRemoveCompleteListener from restarting the removal
        // animation.
        if(this.presenter.isDeleting()) {
            this.presenter.markInterrupted();
            BCleanerApplication.getEventBus().unregister(this);
            this.finishFragment();
        } else {
            BCleanerApplication.getEventBus().unregister(this);
            this.finishFragment();
        }

    }

    @Override
    protected boolean onBackPressed() {
        boolean returnValue = false;
        // While a delete is running, back is consumed (true is returned) and the fragment stays
        // registered. Otherwise the fragment unregisters and defers to the base class.
        if(this.presenter.isDeleting()) {
            returnValue = true;
        } else {
            BCleanerApplication.getEventBus().unregister(this);
            returnValue = super.onBackPressed();
        }

        return returnValue;
    }

    @Override
    public void onClick(View v) {
        // Both the button container and the inner icon button trigger the presenter's state
        // change, and each click also posts an AdClickEvent.
        if(v.equals(this.cleanButtonView) || v == this.cleanButton) {
            this.presenter.handleState();
            BCleanerApplication.getEventBus().post(new AdClickEvent());
        }

    }

    @Override
    public void startRefresh() {
        this.headerData.refresh();
        this.cleanScrollView.refresh();
    }

    @Override
    public void finishRefresh() {
        this.headerData.forceRefresh();
        this.cleanScrollView.finish();
    }

    /**
     * The status value is used directly as the index of the group to expand.
     */
    @Override
    public void setStatus(int status) {
        this.listView.expandGroup(status);
    }

    @Override
    public void setProgress(float progress) {
        this.cleanScrollView.setScanProgress(progress);
    }

    @Override
    public void onListReset() {
        this.listAdapter.notifyDataSetChanged();
        this.setCleanButtonState(false);
    }

    @Override
    public void onListChanged() {
        this.listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        // Reports "clean_undef" if any NoteStatus event has arrived, otherwise "clean_def".
        StatisticsReporter.report(this.noteAcknowledged?"clean_undef":"clean_def");
        this.labelView.setText(R.string.common_stop);
        this.startAutoScroll();
    }

    private void startAutoScroll() {
        // cancel any touch gesture in progress before the list is driven programmatically
        this.listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0F, 0.0F, 0));
        // Cleared before expanding, so that the group count used by the loop below reflects the
        // list after the clear.
        this.presenter.clearRemovedItems();

        for(int i = 0; i < this.presenter.getGroups().size(); ++i) {
            this.listView.expandGroup(i);
        }

        // Jumps to the top. ScrollSettleWaiter then polls until the list's scroll offset reaches 0
        // before removal starts.
        this.listView.setSelection(0);
        new Thread(new ScrollSettleWaiter(this)).start();
    }

    final void onScrollFinished() {
        this.presenter.loadSelections();
        this.listView.setEnabled(false);
        // getSelectedPosition returns a long, so the sum is cast back to an index. For example,
        // selected position 0 picks the child at index 3 among the visible rows.
        View selectedView = this.listView.getChildAt((int)(this.listView.getSelectedPosition() + 3L));
        this.animateRemove(selectedView);
    }

    private void animateRemove(View selectedView) {
        // If no row view is at that index, nothing is animated and the delete is finished at once.
        if(selectedView == null) {
            this.presenter.finishDelete();
        } else {
            // The same selected-file list is shared by the height listener and the completion
            // listener on every pass of the loop.
            final List<CleanEntry> removedFiles = this.presenter.getAllSelectedFiles();
            final int originalHeight = selectedView.getHeight();
            // Slides the row right by its full width while AlphaUpdateListener fades it.
            // AlphaResetListener then puts it back at offset 0.
            com.nineoldandroids.animation.ObjectAnimator removeAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(selectedView, "translationX", new float[]{(float)selectedView.getWidth()});
            removeAnim.setDuration(this.animDuration);
            removeAnim.addUpdateListener(new AlphaUpdateListener(this, selectedView));
            removeAnim.addListener(new AlphaResetListener(this, selectedView));
            final com.nineoldandroids.animation.ValueAnimator shrinkAnim = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{originalHeight, 0});
            shrinkAnim.setStartDelay(2L * this.animDuration);
            shrinkAnim.setDuration(this.animDuration);
            // This later call sets the effective delay. With animDuration at 150, the height
            // shrink begins 150 ms after the set starts and lasts 150 ms.
            shrinkAnim.setStartDelay(this.animDuration);
            shrinkAnim.addUpdateListener(new HeightUpdateListener(this, removedFiles, selectedView, originalHeight));
            // Shortens both child animators once the shrink ends, so the next restart of the set
            // runs faster.
            shrinkAnim.addListener(new DurationDecreaseListener(this, removeAnim, shrinkAnim));
            this.animatorSet = new com.nineoldandroids.animation.AnimatorSet();
            this.animatorSet.play(removeAnim).with(shrinkAnim);
            // Decides, each time the whole set ends, whether to run another pass or to start the
            // delete and size tasks.
            this.animatorSet.addListener(new ItemRemoveCompleteListener(this, removedFiles));
            this.animatorSet.start();
        }
    }

    @Override
    public void onExtraClick() {
        this.startActivity(CleanIgnoreActivity.createIntent(this.getActivity(), 1));
    }

    @Override
    public void onSizeChanged(String newSize, String unit) {
        if(this.labelView != null) {
            // A size of "0" clears the size and unit in the label and disables the icon button.
            // Any other size fills in the label and re-enables it.
            if("0".equals(newSize)){
                labelView.setText(getString(R.string.common_clean_junk, "", ""));
                cleanButton.setEnabled(false);
            } else {
                labelView.setText(getString(R.string.common_clean_junk, newSize, unit));
                cleanButton.setEnabled(true);
            }
        }

    }
}
