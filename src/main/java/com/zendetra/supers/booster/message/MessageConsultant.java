/*
 * Decides whether a message's environment and scene conditions hold right now, using state fields
 * that four package-private subscribers update from event-bus events; the private constructor
 * registers them. canShowNow checks env codes "1" screen on, "2" charging and "3" network, then
 * scene codes "1" at home, "2" current page equals the scene parameter and "3" foreground package
 * equals it. The first failing condition parks the message in a map keyed by id. The subscribers
 * call dispatchWaiting after events that may satisfy a condition, and it re-evaluates every parked
 * message and posts a MsgHolder for each that now passes.
 */
package com.zendetra.supers.booster.message;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.PackageHolder;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.event.StringHolder;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.eventbus.BackgroundEventListener;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.message.bean.MsgBean;
import com.zendetra.supers.booster.message.event.MsgHolder;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageConsultant {
    /**
     * Until events arrive, the screen counts as on, home as false, and page and foreground package
     * as empty, so scene checks against a non-empty parameter fail.
     */
    String frontApp = "";
    String currentPage = "";
    boolean atHome = false;
    boolean screenOn = true;
    /**
     * Built when the class is initialised, so the first getInstance call also registers all four
     * subscribers on the event bus.
     */
    private static MessageConsultant instance = new MessageConsultant();
    private BackgroundEventListener<StringHolder> pageShowSubscriber;
    private BackgroundEventListener<PackageHolder> frontAppSubscriber;
    private BackgroundEventListener<BoolState> homeStateSubscriber;
    private BackgroundEventListener<SwitchState> screenStateSubscriber;
    /**
     * Keyed by message id, so a message that fails repeatedly is held only once; dispatchWaiting
     * drains the entries that pass.
     */
    private Map<Long, MsgBean> waitingMessages = new HashMap<Long, MsgBean>();

    private MessageConsultant() {
        Loger.d("MsgConsultant", "MsgConsultant init");
        pageShowSubscriber = new PageShowSubscriber(this);
        BCleanerApplication.getEventBus().register(pageShowSubscriber);

        frontAppSubscriber = new FrontAppSubscriber(this);
        BCleanerApplication.getEventBus().register(frontAppSubscriber);

        homeStateSubscriber = new HomeStateSubscriber(this);
        BCleanerApplication.getEventBus().register(homeStateSubscriber);

        screenStateSubscriber = new ScreenStateSubscriber(this);
        BCleanerApplication.getEventBus().register(screenStateSubscriber);
    }

    public static MessageConsultant getInstance() {
        return instance;
    }

    /**
     * A parked message that still fails goes back through addToWaiting, which leaves its existing
     * entry in place.
     */
    void dispatchWaiting() {
        if (!waitingMessages.isEmpty()) {
            Loger.d("MsgConsultant", "wainting number: " + waitingMessages.size());
            // Ids are removed only after the loop, since removing map entries directly while
            // iterating the entry set would break the iterator.
            List<Long> shown = new ArrayList<Long>();
            Iterator<Map.Entry<Long, MsgBean>> iterator = waitingMessages.entrySet().iterator();
            while (iterator.hasNext()) {
                MsgBean msg = iterator.next().getValue();
                Loger.d("MsgConsultant", msg.toString());
                if (canShowNow(msg)) {
                    BCleanerApplication.getEventBus().post(new MsgHolder(msg));
                    shown.add(msg.getId());
                    Loger.d("MsgConsultant", "ready to show msg: " + msg.getId());
                }
            }

            for (Long key : shown)
                waitingMessages.remove(key);

        }
    }

    private boolean isScreenOn() {
        return screenOn;
    }

    public boolean isCharging() {
        return BatteryMonitor.getInstance().isCharging();
    }

    /**
     * Returns a constant true, so env code "3" never holds a message back.
     */
    private boolean hasNetwork() {
         return true;
    }

    private boolean isAtHome() {
        return atHome;
    }

    /**
     * Exact, case-sensitive match against the page last reported by PageShowSubscriber.
     */
    private boolean isOnTargetScreen(String targetPage) {
        Loger.d("MsgConsultant", "current:" + currentPage + " target :" + targetPage);
        if (currentPage.equals(targetPage))
            return true;
        return false;
    }

    private boolean isInTargetScene(String targetScene) {
        if (frontApp.equals(targetScene))
            return true;
        return false;
    }

    /**
     * Codes are matched with contains, so a field may combine them. For example, env "12" with the
     * screen on but not charging passes the "1" check, fails the "2" check, gets parked and
     * returns false. A null env or scene type skips that whole group.
     */
    public boolean canShowNow(MsgBean msg) {
        Loger.d("MsgConsultant", "run isMsgShowNow");
        String evtTypes = msg.getEnv();
        String sceneType = msg.getSceneType();
        String sceneInfo = msg.getSceneParam();

        if (evtTypes != null) {
            if (evtTypes.contains("1") && !isScreenOn()) {
                addToWaiting(msg);
                Loger.d("MsgConsultant", "screen off");
                return false;
            }

            if (evtTypes.contains("2") && !isCharging()) {
                addToWaiting(msg);
                Loger.d("MsgConsultant", "not charging");
                return false;
            }

            if (evtTypes.contains("3") && !hasNetwork()) {
                addToWaiting(msg);
                Loger.d("MsgConsultant", "no network");
                return false;
            }
        }

        if (sceneType != null) {
            if (sceneType.contains("1") && !isAtHome()) {
                addToWaiting(msg);
                Loger.d("MsgConsultant", "no at home");
                return false;
            }

            if (sceneType.contains("2")) {
                // A missing scene parameter returns false without parking, so dispatchWaiting
                // never retries such a message.
                if (sceneInfo == null) {
                    Loger.d("MsgConsultant", "wrong config");
                    return false;
                } else if (!isOnTargetScreen(sceneInfo)) {
                    addToWaiting(msg);
                    Loger.d("MsgConsultant", "no target screen");
                    return false;
                }
            }

            if (sceneType.contains("3")) {
                if (sceneInfo == null) {
                    Loger.d("MsgConsultant", "wrong config");
                    return false;
                } else if (!isInTargetScene(sceneInfo)) {
                    addToWaiting(msg);
                    Loger.d("MsgConsultant", "no target scene");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The first bean stored for an id wins; later beans with the same id are ignored.
     */
    private void addToWaiting(MsgBean msg) {
        if (!waitingMessages.containsKey(msg.getId())) {
            waitingMessages.put(msg.getId(), msg);
        }
    }

}
