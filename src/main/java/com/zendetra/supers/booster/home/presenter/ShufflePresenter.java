/*
 * Runs the home shuffle entry and its strong guide dialog. onCreate builds the state model and the
 * click guard, and while the guide is not done it also creates an event subscriber and a home-key
 * watcher. onResume and the click listener both call updateShuffleState and then updateButtons to
 * rebuild the entry. In the dialog queue it uses id 2 and reports willShow only while
 * isShuffleAvailable holds. Back presses and home-key presses made while the guide view is visible
 * post a completion event, which ShuffleEventHandler turns into a refresh.
 */
package com.zendetra.supers.booster.home.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.BackPressListener;
import com.zendetra.supers.booster.common.Lifecycle;
import com.zendetra.supers.booster.function.shuffle.event.ShuffleStrongGuideCompleteEvent;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.DialogQueue.DialogState;
import com.zendetra.supers.booster.home.view.HomeViewActions;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.QuickClickGuard;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.device.NetUtils;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

/**
 * <首页洗牌入口的presenter>
 */
public class ShufflePresenter extends BasePresenter implements Lifecycle, BackPressListener {

    /**
     * The host activity, taken in the constructor and used for network checks and for starting
     * activities.
     */
    Context context;
    HomeViewActions view;
    /**
     * Created in onCreate; code that reads it before then throws NullPointerException.
     */
    com.zendetra.supers.booster.function.shuffle.model.ShuffleState shuffleModel;
    /**
     * Rejects repeat clicks; its limit is set in onCreate.
     */
    QuickClickGuard clickGuard;
    private com.zendetra.supers.booster.service.HomeKeyWatcher shuffleService;
    /**
     * True only when onCreate created the subscriber and the watcher, so onDestroy releases
     * exactly those.
     */
    private boolean serviceStarted = false;
    /**
     * Set on resume when an overlay message is found, making onResume show the dialog; cleared by
     * a click made while the network is up.
     */
    boolean pendingShow;
    /**
     * Set in onShow; the click listener reports try_gui_cli 1 or 2 from it.
     */
    boolean guideShown = false;
    /**
     * Set by ShuffleEventHandler when any of its unlock events arrives; isShuffleAvailable
     * requires it.
     */
    boolean strongGuideReady = false;
    /** 首页点击的监听 */
    private final View.OnClickListener clickListener = new ShuffleClickListener(this);

    /**
     * Registered in onCreate only while the strong guide is not done.
     */
    private final Object busSubscriber = new ShuffleEventHandler(this);//eventbus

    public ShufflePresenter(HomeContext home, HomeViewActions view) {
        super(home);
        this.view = view;
        context = getHome().getActivity();
        getHome().getActivity().getLifecycle().add(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        shuffleModel = new com.zendetra.supers.booster.function.shuffle.model.ShuffleState();
        // The subscriber and the watcher are created only while the guide is pending;
        // serviceStarted records this for onDestroy.
        if (!com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isStrongGuideDone()) {
            serviceStarted = true;
            BCleanerApplication.getEventBus().register(busSubscriber);
            shuffleService = new com.zendetra.supers.booster.service.HomeKeyWatcher(getContext(), new ShuffleServiceCallback(this));
        }
        clickGuard = new QuickClickGuard();
        // ShuffleClickListener drops clicks that fall within this limit of each other.
        clickGuard.setLimitTime(1800);

        // The state goes first because updateButtons switches on the mode that updateShuffleState
        // sets.
        updateShuffleState();
        updateButtons();

        //捷通条---显示消息
        if (shuffleModel.getMode() == 1 && com.zendetra.supers.booster.message.MessageManager
                .getInstance() != null) {
            // Starts from a placeholder bean built with 1L; the loop keeps the last message at
            // position 1, so with no match the placeholder itself is tested.
            ArrayList<com.zendetra.supers.booster.message.model.data.ResChangeMsgShowBean> msgList = (ArrayList) com.zendetra.supers.booster.message.MessageManager
                    .getInstance().getCardMessages();
            if (msgList != null && msgList.size() > 0) {
                com.zendetra.supers.booster.message.model.data.ResChangeMsgShowBean msgBean = new com.zendetra.supers.booster.message.model.data.ResChangeMsgShowBean(1L);
                for (int i = 0; i < msgList.size(); i++) {
                    if (msgList.get(i).getPosition() == 1) {
                        msgBean = msgList.get(i);
                    }
                }
                //没过期,并且txt不为空
                if (System.currentTimeMillis() <= msgBean.getExpiration()
                        && !TextUtils.isEmpty(msgBean.getPath())) {
                    shuffleModel.setIndex(1);
                    view.addTextItem(2, 0, msgBean.getPath());
                }
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        //TODO 需要将onResume放入 super中吗
        super.onResume();
        // super.onResume runs first, so a queued dialog is shown before the shuffle state and
        // buttons are rebuilt.
        com.zendetra.supers.booster.function.shuffle.ShuffleUtils.increaseResumeCount();
        updateShuffleState();
        updateButtons();
        //消息管理 显示消息
        if (shuffleModel.getMode() == 1) {
            // A non-null result sets pendingShow and removes that message by id, so the same
            // message does not trigger the dialog again.
            com.zendetra.supers.booster.message.model.data.UnreadMsgShowBean msgbean = com.zendetra.supers.booster.message.model.data.UnreadMsgShowBean
                    .findValid(com.zendetra.supers.booster.message.MessageManager.getInstance().getOverlayMessages(),
                            1
                    );
            if (msgbean != null) {
                pendingShow = true;
                com.zendetra.supers.booster.message.MessageManager.getInstance().removeMessage(msgbean.getMsgId());
            }

            // With sync on, the dialog shows only once the guide is done and the click has
            // expired; with sync off, the always-enabled flag shows it and reports try_ban_show.
            if (DataSync.getInstance().isEnabled()) {
                if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isStrongGuideDone()) {
                    if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isClickExpired()) {
                        view.showDialog();             // 全局型弹窗
                        //统计强介绍弹出
                        com.zendetra.supers.booster.statistics.StatisticsReporter.report("try_gui_pop", "2");
                    }
                }
            } else {
                if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isAlwaysEnabled()) {
                    com.zendetra.supers.booster.statistics.StatisticsReporter.report("try_ban_show", "1");
                    view.showDialog();
                }
            }
            // A pending overlay message shows the dialog whichever branch ran above.
            if (pendingShow) {
                view.showDialog();             // 全局型弹窗
            }
        }

        if (shuffleModel.getMode() == 1) {
            // Reported on every resume while the mode is 1.
            com.zendetra.supers.booster.statistics.StatisticsReporter.report("appstore_show", "1");
            Loger.i("shuffleLog", "上传主界面的入口展示");
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
        if (serviceStarted) {
            BCleanerApplication.getEventBus().unregister(busSubscriber);
            // shuffleService is non-null here because it is created in the same branch that sets
            // serviceStarted.
            shuffleService.unregister();
        }
    }

    @Override
    public int getPriority() {
        // Priority reported to the BackPressListener dispatcher.
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while the guide view is visible, posting the completion
        // event; otherwise it returns false so other listeners can take it.
        boolean handled = false;
        if (view.isVisible()) {
            com.zendetra.supers.booster.statistics.StatisticsReporter.report("try_gui_exit");
            BCleanerApplication.getEventBus().post(new ShuffleStrongGuideCompleteEvent());
            handled = true;
        }
        return handled;
    }

    /** Whether the strong guide may pop up. */
    private boolean isShuffleAvailable() {
        // All five conditions must hold; strongGuideReady stays false until ShuffleEventHandler
        // sees one of its unlock events.
        return NetUtils.isNetWorkAvailable(context) &&
                Machine.HAS_SDK_HONEYCOMB &&
                DataSync.getInstance().isEnabled() &&
                !com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isStrongGuideDone() &&
                strongGuideReady;
    }

    /**
     * Updates the shuffle button and entry.
     */
    final void updateButtons() {
        // Mode 1 adds the button with value 0 plus the shuffle entry item; any other mode adds
        // only the button, with value 4.
        switch (shuffleModel.getMode()) {
            case 1://入口
                view.addButton(1, 0, clickListener);
                /** 捷通入口 */
                view.addShuffleItem(shuffleModel, 1, 0, "");
                break;
            default:
                view.addButton(1, 4, clickListener);
                break;
        }
        // Runs on every call in mode 1, after any showDialog made by updateShuffleState in the
        // same refresh.
        if (shuffleModel.getMode() == 1) {
            view.hideDialog();
        }
    }

    //Dialog Pop Up;
    @Override
    public int getId() {
        return 2;
    }

    @Override
    public DialogState getState() {
        // Recomputed on each call, replacing the inherited pending state, so the answer follows
        // isShuffleAvailable at that moment.
        state = DialogState.willNotShow;
        if (isShuffleAvailable()) {
            state = DialogState.willShow;
        }
        return state;
    }

    @Override
    protected void onShow() {
        // Checked again at show time because the conditions may have changed since getState;
        // guideShown stays true once set.
        if (isShuffleAvailable()) {
            guideShown = true;
            com.zendetra.supers.booster.statistics.StatisticsReporter.report("try_gui_pop", "1");
        }
    }

    //更新Shuffle状态
    final void updateShuffleState() {
        // Every branch sets mode 1; they differ only in which icon item is added, none in the
        // entrance case, and whether the dialog is shown.
        if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.shouldShowEntrance()) {
            if (DataSync.getInstance().isEnabled()) {
                if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isStrongGuideDone()) {
                    if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isClickExpired()) {
                        shuffleModel.setMode(1);
                    } else {
                        shuffleModel.setMode(1);
                    }
                } else {
                    shuffleModel.setMode(1);
                }
            } else {
                if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isClickExpired()) {
                    shuffleModel.setMode(1);
                } else {
                    shuffleModel.setMode(1);
                }
            }
        } else {
            if (DataSync.getInstance().isEnabled()) {
                if (!com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isStrongGuideDone()) {
                    shuffleModel.setMode(1);
                    // Icon value 4 with no listener while the guide is pending or the click has
                    // not expired; value 0 with the click listener otherwise.
                    view.addIconItem(4, null);
                } else {
                    if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isClickExpired()) {
                        shuffleModel.setMode(1);
                        view.addIconItem(0, clickListener);
                    } else {
                        shuffleModel.setMode(1);
                        view.addIconItem(4, null);
                    }
                }
            } else {
                shuffleModel.setMode(1);
                view.addIconItem(0, clickListener);
                if (com.zendetra.supers.booster.function.shuffle.ShuffleUtils.isAlwaysEnabled()) {
                    // With sync off, the banner flag shows the dialog here as well as in onResume.
                    view.showDialog();
                }
            }
        }
    }

    /**
     * Only counts a guide view; the home-key watcher is created in onCreate.
     */
    public void startShuffleService() {
        com.zendetra.supers.booster.function.shuffle.ShuffleUtils.countGuideView();
    }

}
