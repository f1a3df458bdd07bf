/*
 * Keeps the list of pushed messages and starts work only after two startup events have both
 * arrived. It then loads stored messages, filters them and turns each one into a CodeEvent post
 * once its resources are downloaded and MessageConsultant's conditions hold. A message can become
 * showable in three ways: at start, when a TimeEvent reports its resources ready, or when a
 * MsgHolder reports its scene triggered. Each way re-runs the filter chain and checks the other
 * condition. New messages arrive as broadcasts and are parsed, stored, filtered and queued for
 * download. Display code pulls typed lists through the getters, which stay empty until ready.
 */
package com.zendetra.supers.booster.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.dao.MessageDao;
import com.zendetra.supers.booster.event.AppsLoadedEvent;
import com.zendetra.supers.booster.function.filecategory.event.ListMarker;
import com.zendetra.supers.booster.message.bean.BannerMsgBean;
import com.zendetra.supers.booster.message.bean.DialogMsgBean;
import com.zendetra.supers.booster.message.bean.MsgBean;
import com.zendetra.supers.booster.message.bean.NotifyMsgBean;
import com.zendetra.supers.booster.message.bean.WrapperMsgBean;
import com.zendetra.supers.booster.message.cache.MessageParser;
import com.zendetra.supers.booster.message.cache.MessageResourceCache;
import com.zendetra.supers.booster.message.notify.NotifyManager;
import com.zendetra.supers.booster.message.event.CodeEvent;
import com.zendetra.supers.booster.message.event.MsgHolder;
import com.zendetra.supers.booster.message.event.TimeEvent;
import com.zendetra.supers.booster.message.filter.MsgBeanSource;
import com.zendetra.supers.booster.message.model.data.DialogMsgShowBean;
import com.zendetra.supers.booster.message.model.data.NotifyMsgShowBean;
import com.zendetra.supers.booster.message.model.data.ResChangeMsgShowBean;
import com.zendetra.supers.booster.message.model.data.UnreadMsgShowBean;
import com.zendetra.supers.booster.message.popup.RemotePopUpDialogManager;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageManager {
    private static MessageManager instance;
    private Context context;
    /**
     * Messages that passed filtering at load or receipt; the popup and notification getters also
     * drop entries that fail the filter later.
     */
    private ArrayList<MsgBean> messages = new ArrayList<MsgBean>();
    private MessageConsultant consultant;
    private MessageResourceCache downloader;
    private MsgFilterChain filterChain;
    private MessageDao msgStore;
    /**
     * Becomes true only after both AppsLoadedEvent and ListMarker have arrived, in either order.
     */
    private boolean ready = false;
    private boolean startupDone = false;
    private boolean filecategoryDone = false;

    private MessageManager() {
        context = BCleanerApplication.getAppContext();
        BCleanerApplication.getEventBus().register(this);
    }


    public static MessageManager getInstance() {
        if (instance == null)
            instance = new MessageManager();
        return instance;
    }

    /**
     * filterChain and downloader must be set before loadMessages, which uses both, and consultant
     * must be set before the dispatch loop and before broadcasts can reach handleRawMessage.
     */
    private void start() {
        filterChain = MsgFilterChain.getInstance();
        downloader = MessageResourceCache.getInstance();

        loadMessages();

        // Called only for their construction; the returned instances are not kept.
        RemotePopUpDialogManager.getInstance();
        NotifyManager.getInstance();

        consultant = MessageConsultant.getInstance();
        IntentFilter msgFilter = new IntentFilter("com.zendetra.supers.booster.message.ACTION_WE_CLOUD_MSG_RECEIVE");
        // From API 33 a flag is required; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from
        // reaching the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new MsgReceiver(), msgFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new MsgReceiver(), msgFilter);
        }
        // Messages failing canShowNow are parked there and return later as MsgHolder events;
        // messages still downloading return as TimeEvents.
        for (MsgBean msg : messages) {
            if (consultant.canShowNow(msg) == true && downloader.isComplete(msg.getId())) {
                Loger.i("Msg", "准备发射 : " + msg.toString());
                dispatchMessage(msg);
            }
        }
    }

    /**
     * Filtered messages are removed from the list, and each survivor has its resource download
     * started.
     */
    private void loadMessages() {
        msgStore = AppComponents.getInstance().getAppDataStore().getMessageDao();
        messages.addAll(msgStore.loadMessages());
        for (MsgBean msg : messages) {
            Loger.i("Msg", "流程2：数据库中读取到的数据 : " + msg.toString());
        }
        Iterator<MsgBean> i = messages.iterator();
        Loger.i("Msg", "流程3：消息过滤");
        while (i.hasNext()) {
            MsgBean tmp = i.next();
            if (!passesFilter((MsgBeanSource) tmp)) {
                i.remove();
                Loger.w("Msg", "过滤失败 : " + tmp.getId());
            } else {
                downloader.prepareResources(tmp);
                Loger.w("Msg", "流程4 : 过滤成功, 下载资源 : " + tmp.getId());
            }
        }
    }


    /**
     * Whichever of the two handlers runs second sees the other flag set and calls start. The guard
     * on its own flag makes repeats no-ops, so start runs once. For example, ListMarker first
     * leaves ready false, and a later AppsLoadedEvent sets it true and starts.
     */
    public void onEventMainThread(AppsLoadedEvent event) {
        if (!startupDone) {
            startupDone = true;
            ready = filecategoryDone;
            if (ready) start();
        }
    }

    public void onEventMainThread(ListMarker event) {
        if (!filecategoryDone) {
            filecategoryDone = true;
            ready = startupDone;
            if (ready) start();
        }
    }

    /**
     * Returns an empty string before start, when the downloader may not be set yet.
     */
    public String resolveResourcePath(String url) {
        if (ready) return downloader.getResource(url);
        else return "";
    }

    /**
     * The event's time value is compared with message ids to find the message whose resources
     * finished; an id not in the list is ignored. The filter runs again because conditions may
     * have changed since loading. A scene failure leaves the message parked in MessageConsultant.
     */
    public void onEventMainThread(TimeEvent event) {//资源下载完成
        MsgBean message = null;
        for (MsgBean tmp : messages) {
            if (event.getTime() == tmp.getId()) {
                message = tmp;
                break;
            }
        }
        if (message != null) {
            Loger.w("Msg", "流程4 : 下载资源成功 : " + message.getId());
            if (!passesFilter((MsgBeanSource) message)) {
                Loger.w("Msg", "流程4.5 : 下载完后，过滤失败 : " + message.getId());
            } else {
                if (consultant.canShowNow(message) == true) {
                    Loger.w("Msg", "流程4.5 : 符合场景触发条件 : " + message.getId());
                    dispatchMessage(message);
                } else {
                    Loger.w("Msg", "流程4.5 : 不符合场景触发条件，等待场景触发 : " + message.getId());
                }
            }
        }
    }

    /**
     * Posted by MessageConsultant.dispatchWaiting. If resources are still downloading, the later
     * TimeEvent performs the dispatch instead.
     */
    public void onEventMainThread(MsgHolder event) {//目标场景触发
        MsgBean message = event.getBean();
        Loger.w("Msg", "流程5 : 符合场景触发条件 : " + message.getId());
        if (!passesFilter((MsgBeanSource) message)) {
            Loger.i("Msg", "流程5 : 场景触发，过滤失败 : " + message.getId());
        } else {
            Loger.i("Msg", "流程5 : 场景触发，过滤成功 : " + message.getId());
            if (downloader.isComplete(message.getId())) {
                Loger.i("Msg", "流程5.5 : 场景触发，资源下载完毕 : " + message.getId());
                dispatchMessage(message);
            } else {
                Loger.i("Msg", "流程5.5 : 场景触发，资源下载未完毕，等待下载完毕再触发 : " + message.getId());
            }
        }
    }

    class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving before start are dropped entirely, not stored, as are those with
            // an empty or missing content extra.
            if (ready) {
                String msg = intent.getStringExtra("msg_content_key");
                Loger.i("Msg", "流程2：消息管理器接收到消息 : " + msg);
                if (!TextUtils.isEmpty(msg))
                    handleRawMessage(msg);
            }
        }
    }

    /**
     * The raw JSON is saved before filtering, so a message rejected now is still in the store and
     * is filtered again by loadMessages on the next start. Unparseable input is discarded.
     */
    private void handleRawMessage(String json) {
        Loger.i("Msg", "流程2.5 ：解析数据");
        MsgBean message = MessageParser.parse(json);
        if (message != null) {
            msgStore.saveMessage(message, json);
            Loger.i("Msg", "流程3：消息过滤");
            if (!passesFilter((MsgBeanSource) message)) {
                Loger.w("Msg", "收到消息，过滤失败 : " + message.getId());
            } else {
                Loger.w("Msg", "收到消息，过滤成功 : " + message.getId());
                messages.add(message);
                Loger.i("Msg", "流程4 : 下载资源 : " + message.getId());
                downloader.prepareResources(message);

                boolean isComplete = downloader.isComplete(message.getId());
                if (!isComplete) {
                    Loger.i("Msg", "流程4.5 : 下载资源 : 未完成，等待下载完成后，进行消息分发");
                } else {
                    Loger.i("Msg", "流程4.5 : 下载资源已完成");
                }
                // canShowNow runs even when the download is incomplete, so a message that fails a
                // condition gets parked for a later MsgHolder. One that passes but is still
                // downloading is dispatched by the TimeEvent handler.
                boolean canShowNow = consultant.canShowNow(message);
                if (!canShowNow) {
                    Loger.i("Msg", "流程5 : 等待场景触发后，再进行消息分发");
                } else {
                    Loger.i("Msg", "流程5 : 符合场景条件");
                }
                if (isComplete == true && canShowNow == true) {//满足显示消息的两个条件 可以显示了
                    dispatchMessage(message);
                }
            }
        }
    }

    private boolean passesFilter(MsgBeanSource message) {
        boolean rst;

        // The timing only feeds the log line; the result is the filter chain's verdict.
        long nStartTime = System.currentTimeMillis();
        rst = filterChain.passes(message);
        long nEndTime = System.currentTimeMillis();
        long nOffsetTime = nEndTime - nStartTime;

        Loger.w("Msg", "过滤耗时：" + nOffsetTime);
        return rst;
    }

    private void dispatchMessage(MsgBean msg) {
        Loger.i("Msg", "流程6 : 消息发射!!!");
        // Only the message's type code is posted, not the message itself.
        BCleanerApplication.getEventBus().post(new CodeEvent(msg.getType()));
    }

    /**
     * Returns filtered, fully downloaded type-2 messages. Filter failures are removed from the
     * list for good, while incomplete ones stay and are just omitted. Each returned popup is
     * reported under "wec_pop_show" with its id.
     */
    public List<DialogMsgShowBean> getPopupMessages() {

        ArrayList<DialogMsgShowBean> popups = new ArrayList<DialogMsgShowBean>();
        if (ready) {
            Iterator<MsgBean> i = messages.iterator();
            while (i.hasNext()) {
                MsgBean m = i.next();
                if (m.getType() == 2) {
                    boolean rst = passesFilter((MsgBeanSource) m);
                    boolean isComplete = downloader.isComplete(m.getId());
                    if (rst) {
                        if (isComplete)
                            popups.add(((WrapperMsgBean) m).getSource());
                    } else {
                        i.remove();
                    }
                }
            }

            for (DialogMsgShowBean item : popups) {
                StatisticsBean bean = new StatisticsBean("wec_pop_show");
                bean.tab = "" + item.getMsgId();
                StatisticsReporter.report(bean);
            }


        }
        return popups;
    }

    /**
     * Same as the popup getter but for type 1, reporting each returned item under "wec_not_show".
     */
    public List<NotifyMsgShowBean> getNotificationMessages() {
        ArrayList<NotifyMsgShowBean> notifyList = new ArrayList<NotifyMsgShowBean>();
        if (ready) {
            Iterator<MsgBean> i = messages.iterator();
            while (i.hasNext()) {
                MsgBean m = i.next();
                if (m.getType() == 1) {
                    boolean rst = passesFilter((MsgBeanSource) m);
                    boolean isComplete = downloader.isComplete(m.getId());
                    if (rst) {
                        if (isComplete)
                            notifyList.add(((NotifyMsgBean) m).getShowBean());
                    } else {
                        i.remove();
                    }
                }
            }
            for (NotifyMsgShowBean item : notifyList) {
                StatisticsBean bean = new StatisticsBean("wec_not_show");
                bean.tab = "" + item.getMsgId();
                StatisticsReporter.report(bean);
            }
        }
        return notifyList;
    }

    /**
     * Returns type-4 content that passes the filter and is fully downloaded. Failures stay in the
     * list, unlike in the popup and notification getters.
     */
    public List<ResChangeMsgShowBean> getCardMessages() {
        ArrayList<ResChangeMsgShowBean> cards = new ArrayList<ResChangeMsgShowBean>();
        if (ready) {
            for (MsgBean msg : messages) {
                if (msg.getType() == 4) {
                    boolean rst = passesFilter((MsgBeanSource) msg);
                    boolean isComplete = downloader.isComplete(msg.getId());
                    if (rst && isComplete) {
                        cards.add(((BannerMsgBean) msg).getContent());
                    }
                }
            }
        }
        return cards;
    }

    /**
     * Same rule as the card getter, applied to type-3 messages.
     */
    public List<UnreadMsgShowBean> getOverlayMessages() {
        ArrayList<UnreadMsgShowBean> overlays = new ArrayList<UnreadMsgShowBean>();
        if (ready) {
            for (MsgBean msg : messages) {
                if (msg.getType() == 3) {
                    boolean rst = passesFilter((MsgBeanSource) msg);
                    boolean isComplete = downloader.isComplete(msg.getId());
                    if (rst && isComplete) {
                        overlays.add(((DialogMsgBean) msg).getContent());
                    }
                }
            }
        }
        return overlays;
    }

    /**
     * Before start this does nothing. Afterwards it removes every entry with the id and marks it
     * received in the store.
     */
    public void removeMessage(long msgid) {
        if (ready) {
            for (Iterator<MsgBean> iterator = messages.iterator(); iterator.hasNext(); ) {
                MsgBean msg = iterator.next();
                if (msg.getId() == msgid)
                    iterator.remove();
            }
            msgStore.markReceived(msgid);
        }
    }

}
